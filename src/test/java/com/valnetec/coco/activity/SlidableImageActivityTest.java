package com.valnetec.coco.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.wheelview.SlidableImageItemView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SlidableImageActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static SlidableImageActivity open(int count, int pos) {
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            urls.add("http://127.0.0.1:1/" + i + ".jpg");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlidableImageActivity.class);
        intent.putStringArrayListExtra("img_urls", urls);
        intent.putExtra("cur_image_pos", pos);
        SlidableImageActivity a = Robolectric.buildActivity(SlidableImageActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static String counter(SlidableImageActivity a) {
        return ((TextView) a.findViewById(R.id.counter_text)).getText().toString();
    }

    @Test
    public void swipesFromTheChosenImageWithCounterAndButtons() {
        SlidableImageActivity a = open(3, 1);
        assertEquals("2/3", counter(a));
        a.findViewById(R.id.next_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("3/3", counter(a));
        a.findViewById(R.id.prev_button).performClick();
        a.findViewById(R.id.prev_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1/3", counter(a));
    }

    @Test
    public void startPositionIsKeptWithinTheImagesAndOneImageHasNoCounter() {
        assertEquals("1/3", counter(open(3, 0)));
        assertEquals("3/3", counter(open(3, 7)));
        assertEquals(View.GONE, open(1, 0).findViewById(R.id.counter_text).getVisibility());
    }

    @Test
    public void savesTheShownImageToAFile() throws Exception {
        SlidableImageActivity a = open(2, 1);
        SlidableImageItemView page = (SlidableImageItemView) a.findViewById(10001);
        page.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        File file = new File(folder.getRoot(), "saved/1.jpg");
        a.downloadImage(file.getPath());
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("图片已保存到 " + file.getPath(), ShadowToast.getTextOfLatestToast());
        assertTrue(file.length() > 0);
    }
}
