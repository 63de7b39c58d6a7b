/*
 * Builds camera capture intents that save the photo to a new timestamped file, and remembers that
 * file's path so it can be read back after the capture. takePhoto records the path through
 * setCurrentPhotoPathforCamara, which keeps it both in this object and in preferences under
 * "last_photo_taken". getCurrentPhotoPathforCamara returns the path only once the file exists. One
 * shared instance is created lazily.
 */
package com.valnetec.coco.manager.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.valnetec.coco.app.CocoApplication;

import java.io.File;

import unnamed.PreferenceStore;
import unnamed.StoragePaths;

public class CameraManager {
    public static final int CAPTURE_PHOTO = 3;

    public static final int TAKE_PHOTO = 13;

    private static CameraManager mInstance;

    private Context mCtx;

    public static CameraManager getInstance(Context ctx)
    {
        // The first caller's Context is kept, and later calls ignore their ctx argument.
        if (mInstance == null)
        {
            mInstance = new CameraManager(ctx);
        }

        return mInstance;
    }

    private CameraManager(Context ctx)
    {
        mCtx = ctx;
    }

    private String mCurrentPhotoPathforCamara;

    public void setCurrentPhotoPathforCamara(String currentPhotoPathforCamara)
    {
        this.mCurrentPhotoPathforCamara = currentPhotoPathforCamara;
        // The preference copy lets a path recorded by an earlier instance be found when the
        // in-memory field is still null.
        PreferenceStore.getInstance(CocoApplication.getInstance()).putString("last_photo_taken", currentPhotoPathforCamara);
    }

    public String getCurrentPhotoPathforCamara()
    {
        // Falls back to the stored path; the stored value is cleared afterwards
        String path = mCurrentPhotoPathforCamara;
        if (path == null)
        {
            PreferenceStore preferenceStore = PreferenceStore.getInstance(CocoApplication.getInstance());
            path = preferenceStore.getString("last_photo_taken", null);
        }

        PreferenceStore.getInstance(CocoApplication.getInstance()).remove("last_photo_taken");

        // Null comes back when no path is known or nothing exists at the path yet; the in-memory
        // field is not cleared, so repeated calls keep returning it.
        if (path == null)
        {
            return null;
        }

        File file = new File(path);
        if (!file.exists())
        {
            return null;
        }
        return path;
    }

    public Intent takePhoto()
    {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

        // With currentTimeMillis 12345 the path is PHOTO_DIR followed by "12345.jpg"; no separator
        // is inserted, so PHOTO_DIR is expected to end with one.
        String photoPath = String.format("%s%s.jpg", StoragePaths.PHOTO_DIR, String.valueOf(System.currentTimeMillis()));

        setCurrentPhotoPathforCamara(photoPath);

        // The content Uri under this authority, together with the write grant flag below, lets the
        // camera app write into the file.
        Uri photoUri = FileProvider.getUriForFile(mCtx, "com.valnetec.coco.fileprovider", new File(photoPath));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.putExtra("orientation", 0);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        intent.putExtra("return-data", true);

        return intent;
    }
}
