/*
 * Exercises SlidableImageActivity with URL lists passed under img_urls and a start position under
 * cur_image_pos. The counter shows position over total, and the next and previous buttons move it.
 * A recreated screen still shows the images, a start past the end shows the last image, and a
 * single image hides the counter. The last test writes real PNG files, waits for them to decode,
 * long-presses each page, and checks the toast and the Pictures directory.
 */
package com.valnetec.coco.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import unnamed.ImageLoader;

@RunWith(RobolectricTestRunner.class)
public class SlidableImageActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static SlidableImageActivity open(int count, int pos) {
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            urls.add("http://127.0.0.1:1/" + i + ".jpg");
        }
        return open(urls, pos);
    }

    private static SlidableImageActivity open(ArrayList<String> urls, int pos) {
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
        // Two clicks back from the third image reach the first, so the counter goes from 3/3 to
        // 1/3.
        a.findViewById(R.id.prev_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1/3", counter(a));
    }

    @Test
    public void aRecreatedScreenShowsTheSameImages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlidableImageActivity.class);
        intent.putStringArrayListExtra("img_urls", new ArrayList<String>(Arrays.asList("http://127.0.0.1:1/0.jpg", "http://127.0.0.1:1/1.jpg")));
        // No cur_image_pos is given, so after recreate the counter reads 1/2, the first image.
        SlidableImageActivity a = Robolectric.buildActivity(SlidableImageActivity.class, intent).setup().recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals("1/2", counter(a));
    }

    @Test
    public void startPositionIsKeptWithinTheImagesAndOneImageHasNoCounter() {
        assertEquals("1/3", counter(open(3, 0)));
        // A start position of 7 among 3 images shows the last one, 3/3.
        assertEquals("3/3", counter(open(3, 7)));
        assertEquals(View.GONE, open(1, 0).findViewById(R.id.counter_text).getVisibility());
    }

    /**
     * Clears the last toast, then polls up to 250 times every 20 ms (about 5 s) while running
     * main-looper tasks, because the save toast arrives asynchronously.
     */
    private static void awaitToast() throws InterruptedException {
        ShadowToast.reset();
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aLongPressSavesALoadedImageIntoThePictures() throws Exception {
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            File png = folder.newFile(i + ".png");
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
            // Each 4x4 PNG is passed as ImageLoader's URI for a local file.
            urls.add(ImageLoader.toLocalImageUri(png.getPath()));
        }
        urls.add("http://127.0.0.1:1/broken.jpg");
        SlidableImageActivity a = open(urls, 0);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < 3; i++) {
            // Pages are found by view id 10000 plus their index.
            View page = a.findViewById(10000 + i);
            // For the two local images, waits up to about 5 s until the shown bitmap is 4 pixels
            // wide, meaning the file was decoded; the broken third page is long-pressed without
            // waiting.
            for (int t = 0; t < 250 && i < 2 && ((BitmapDrawable) ((ImageView) page).getDrawable()).getBitmap().getWidth() != 4; t++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertTrue(page.performLongClick());
            awaitToast();
            // The success toast ends in the saved file's name, image_ plus digits plus .jpg;
            // stripping it leaves the Pictures path, whatever number is chosen. The broken image
            // gets the failure text.
            assertEquals(i < 2 ? "图片已保存到 " + pictures.getPath() : "图片保存失败", ShadowToast.getTextOfLatestToast().replaceAll("/image_\\d+\\.jpg$", ""));
            a.findViewById(R.id.next_button).performClick();
            ShadowLooper.idleMainLooper();
        }
        // Only the two decoded images leave files behind.
        assertEquals(2, pictures.list().length);
    }
}
