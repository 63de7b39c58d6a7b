/*
 * Shows the image named by the "image_path" extra and, on confirm, cuts its centred square,
 * shrinks it to 640 px a side when it is larger, saves it as a JPEG in the app cache and returns
 * that file to the caller that used start. The bitmap decoded in onCreate is the one crop later
 * reads. When decoding fails, nothing is shown and confirm only shows a toast.
 */
package com.valnetec.coco.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.valnetec.coco.R;

import unnamed.ToastUtil;

/**
 * Crops an image to its centre square: shows the image, and "确定" writes the square (at most 640
 * px a side) to a file handed back as the File extra "croped_img_file_path" (request 2000).
 */
public class CropImageActivity extends BaseFinishActivity {
    public static final int REQUEST_CROP_IMAGE = 2000;
    public static final int MAX_SIZE = 640;

    private Bitmap bitmap;

    /**
     * Starts the screen for a result under REQUEST_CROP_IMAGE, so that code is what the caller's
     * onActivityResult sees.
     */
    public static void start(Activity activity, String imagePath) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("image_path", imagePath);
        activity.startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // decodeFile gives null when the path is missing or the file can't be decoded; crop checks
        // for that.
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("image_path"));
        if (bitmap != null) {
            ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(bitmap);
        }
        findViewById(R.id.crop_confirm).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                crop();
            }
        });
    }

    private void crop() {
        if (bitmap == null) {
            ToastUtil.showToast("无法读取图片");
            return;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The offsets centre the square along the longer side. For example, a 1000x600 image gives
        // side 600, cut at x 200, y 0.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        // A 2000x1500 image gives a 1500 square, which is scaled to 640x640; squares of 640 or
        // less keep their size.
        if (side > MAX_SIZE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
        }
        // The name carries the current time, so each crop writes a new file.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                // Closing in finally releases the stream even when compress throws.
                out.close();
            }
        } catch (IOException e) {
            ToastUtil.showToast("图片剪切失败");
            return;
        }
        Intent data = new Intent();
        // File is Serializable, so the receiver reads it back with getSerializableExtra.
        data.putExtra("croped_img_file_path", file);
        setResult(RESULT_OK, data);
        finish();
    }
}
