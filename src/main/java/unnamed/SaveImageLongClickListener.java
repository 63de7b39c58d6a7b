package unnamed;

import android.os.Environment;
import android.view.View;

import com.valnetec.coco.activity.SlidableImageActivity;

import java.io.File;

/** A long press on a gallery page saves its image into the pictures folder under a new name. */
public class SaveImageLongClickListener implements View.OnLongClickListener {
    private final SlidableImageActivity activity;

    public SaveImageLongClickListener(SlidableImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        long n = System.currentTimeMillis();
        File file;
        while ((file = new File(dir, "image_" + n + ".jpg")).exists()) {
            n++;
        }
        activity.downloadImage(file.getPath());
        return true;
    }
}
