/*
 * Tests DeleteImageFragment hosted in a bare FragmentActivity. It covers the preview title, the
 * progress spinner for a remote and a local image, deleting by id through the title bar menu
 * against the stub's ImageStore, closing with the back arrow, and redrawing after the fragment's
 * view is rebuilt. The image to show and delete comes from the url and id arguments set by show.
 */
package com.valnetec.coco.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.ImageStore;
import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DeleteImageFragmentTest {
    /**
     * Adds the fragment to the activity's content view with url and id arguments, and idles the
     * looper so the transaction commits and the view is created.
     */
    private static FragmentActivity show(String url, String id) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeleteImageFragment fragment = new DeleteImageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("id", id);
        fragment.setArguments(args);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static void deleteFromMenu(FragmentActivity a) {
        a.findViewById(R.id.title_bar_image_right).performClick();
        // The right title-bar image opens an alert dialog list; item 0 is the delete action these
        // tests rely on.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void previewsAnImageAndItsMenuDeletesItById() throws Exception {
        ImageStore images = StubServer.get().store(ImageStore.class);
        // The test expects loading from this loopback address to fail.
        String id = images.addImage("http://127.0.0.1:1/1.jpg");
        FragmentActivity a = show("http://127.0.0.1:1/1.jpg", id);
        assertEquals("图片预览", ((TextView) a.findViewById(R.id.common_header_title_middle)).getText().toString());
        // the spinner goes when the load ends, here with a failure
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("图片加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.review_photo_layout_progress).getVisibility());

        deleteFromMenu(a);
        // The delete is looked up by id in the store, and on success the hosting activity
        // finishes.
        assertNull(images.getImage(id));
        assertEquals("图片已删除", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUnknownImageIsNotDeletedAndTheBackArrowCloses() {
        // A local path shows no spinner, and id 99 was never added to the store, so the delete
        // fails and the activity stays open.
        FragmentActivity a = show("/sdcard/local.jpg", "99");
        assertEquals(View.GONE, a.findViewById(R.id.review_photo_layout_progress).getVisibility());
        deleteFromMenu(a);
        assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.findViewById(R.id.left_back_button).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aRecreatedViewShowsTheImageAgain() {
        FragmentActivity a = show("/sdcard/local.jpg", "1");
        Fragment f = a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detaching then attaching destroys and recreates the fragment's view; the new ImageView
        // must be given the image again.
        a.getSupportFragmentManager().beginTransaction().detach(f).commit();
        ShadowLooper.idleMainLooper();
        a.getSupportFragmentManager().beginTransaction().attach(f).commit();
        ShadowLooper.idleMainLooper();
        assertNotNull(((ImageView) a.findViewById(R.id.review_photo_layout_image)).getDrawable());
    }
}
