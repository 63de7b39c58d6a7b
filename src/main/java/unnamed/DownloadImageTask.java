/*
 * Runs in three steps. On the main thread it takes the cached bitmap of the ViewPager's current
 * page. In the background it writes that bitmap as JPEG at quality 90 to fileName. Back on the
 * main thread it shows a toast with the path or a failure note.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.valnetec.coco.activity.SlidableImageActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Saves the loaded image of the gallery's page to a JPEG file, then says whether it worked. */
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
        // only an image that loaded is cached; a placeholder never is
        int page = SlidableImageActivity.getViewPager(activity).getCurrentItem();
        // Picked up here, before the background step, so the pager is read on the main thread.
        bitmap = ImageLoader.getBitmap(SlidableImageActivity.getImageUrls(activity).get(page));
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(fileName);
        File dir = file.getParentFile();
        // A bare file name has no parent, and then no folder is made.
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
