/*
 * Checks that the intent from CameraManager.takePhoto() writes to a content URI whose last segment
 * is the file name stored under the "last_photo_taken" preference. Asking for the current photo
 * path before that file exists gives null and also empties the preference. Once the file is
 * created, the same path comes back.
 */
package com.valnetec.coco.manager.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.valnetec.coco.app.CocoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class CameraManagerTest {
    @Test
    public void takesAPhotoToAFileAndRemembersItOnce() throws Exception {
        CameraManager camera = CameraManager.getInstance(CocoApplication.getInstance());
        Intent intent = camera.takePhoto();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.getAction());
        Uri uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", uri.getScheme());
        PreferenceStore prefs = PreferenceStore.getInstance(CocoApplication.getInstance());
        String path = prefs.getString("last_photo_taken", null);
        // The URI's last path segment equals the recorded file's name, tying the URI handed to the
        // camera to the remembered path.
        assertEquals(uri.getLastPathSegment(), new File(path).getName());

        // the camera has written nothing yet
        assertNull(camera.getCurrentPhotoPathforCamara());
        // The null lookup above has also removed the preference entry.
        assertNull(prefs.getString("last_photo_taken", null));

        new File(path).createNewFile();
        // The path comes back once the file exists, even though the preference was already emptied
        // by the earlier call.
        assertEquals(path, camera.getCurrentPhotoPathforCamara());
    }
}
