package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.valnetec.coco.activity.SlidableImageActivity;
import com.valnetec.coco.ui.wheelview.SlidableImageItemView;

import java.io.File;
import java.io.FileOutputStream;

/** Saves the image the gallery shows to a JPEG file, then says whether it worked. */
public class DownloadImageTask extends AsyncTask<Void, Void, Boolean> {
    private final SlidableImageActivity activity;
    private final String fileName;
    private Bitmap bitmap;

    public DownloadImageTask(SlidableImageActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    protected void onPreExecute() {
        SlidableImageItemView view = SlidableImageActivity.getCurrentItemView(activity);
        Drawable drawable = view == null ? null : view.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(fileName);
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        ToastUtil.show(saved ? "图片已保存到 " + fileName : "图片保存失败");
    }
}
