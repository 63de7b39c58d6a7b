/*
 * Displays the image URLs from the launching intent in a swipeable pager, starting near a
 * requested position. onCreate calls initViews before it reads the extras, because both the
 * counter visibility and the pager adapter need the views that initViews looks up. Page changes
 * and the previous and next buttons are handled by listener objects that receive this activity.
 * Those listeners reach its pager, counter, URL list and current page through the static accessors
 * at the end. onDestroy clears and drops the list, so getImageUrls returns null after that.
 */
package com.valnetec.coco.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.wheelview.SlidableImageItemView;

import java.util.ArrayList;

import unnamed.DefaultImageCallback;
import unnamed.DownloadImageTask;
import unnamed.ImageCallback;
import unnamed.ImagePagerAdapter;
import unnamed.NextClickListener;
import unnamed.PageChangeListener;
import unnamed.PrevClickListener;

public class SlidableImageActivity extends BaseKickActivity
{
    private static final String TAG = SlidableImageActivity.class.getSimpleName();
    private ArrayList<String> imageUrls;
    private ViewPager     viewPager    = null;
    private ImagePagerAdapter adapter;
    private View  bottomBar;
    private TextView counterText;
    private TextView prevButton;
    private TextView nextButton;
    private ImageCallback callback = new DefaultImageCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slidable_image);
        // Turns off both kick settings inherited from BaseKickActivity for this screen.
        setKickNoticeEnabled(false);
        setKickEnabled(false);
        initViews();

        Bundle extras = getIntent().getExtras();
        imageUrls = extras.getStringArrayList("img_urls");
        // A missing img_urls extra becomes an empty list, so the size and adapter code below never
        // see null.
        if (imageUrls == null)
        {
            imageUrls = new ArrayList<String>(0);
        }
        else
        {
            // A copy, as onDestroy clears it: the intent's list stays for a re-created screen.
            imageUrls = new ArrayList<String>(imageUrls);
        }

        int count = imageUrls.size();
        // The counter appears only when there are two or more images; with 0 or 1 image it is GONE
        // and takes no space.
        counterText.setVisibility(count > 1 ? View.VISIBLE : View.GONE);

        // getInt gives 0 when cur_image_pos is absent. The index goes to the adapter, and the
        // pager then moves to whatever start position the adapter reports, not to pos itself.
        int pos = extras.getInt("cur_image_pos");
        adapter = new ImagePagerAdapter(this, imageUrls, pos);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(adapter.getStartPosition());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clearing touches only the copy made in onCreate; afterwards getImageUrls hands listeners
        // null.
        imageUrls.clear();
        imageUrls = null;
    }

    private void initViews()
    {
        bottomBar = findViewById(R.id.gallery_buttons);
        counterText = (TextView) findViewById(R.id.counter_text);
        prevButton = (TextView) findViewById(R.id.prev_button);
        nextButton = (TextView) findViewById(R.id.next_button);

        viewPager = (ViewPager) findViewById(R.id.vp_images);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        prevButton.setOnClickListener(new PrevClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
    }

    /**
     * Both buttons always change together: disabling also dims them to half opacity, and enabling
     * restores full opacity.
     */
    private void updateNavButtons(boolean disable)
    {
        if (disable)
        {
            prevButton.setEnabled(false);
            nextButton.setEnabled(false);
            prevButton.setAlpha(0.5f);
            nextButton.setAlpha(0.5f);
        }
        else
        {
            prevButton.setEnabled(true);
            nextButton.setEnabled(true);
            prevButton.setAlpha(1.0f);
            nextButton.setAlpha(1.0f);
        }
    }

    public void downloadImage(String fileName)
    {
        // Each call builds a new task for the file name and runs it through execute(), so repeated
        // calls start separate tasks.
        DownloadImageTask task = new DownloadImageTask(this, fileName);
        task.execute();
    }

    private SlidableImageItemView getCurrentItemView()
    {
        // Looks up the view for the pager's current index; findViewById yields null if that page's
        // view is not attached.
        int cur = viewPager.getCurrentItem();
        return getItemView(cur);
    }

    private SlidableImageItemView getItemView(int pos)
    {
        // each page view carries the id 10000 + its position
        return (SlidableImageItemView) viewPager.findViewById(pos + 10000);
    }

    /**
     * These static accessors let the listener classes read private state; they hand out the
     * activity's own references.
     */
    public static ViewPager getViewPager(SlidableImageActivity activity)
    {
        return activity.viewPager;
    }

    public static TextView getCounterText(SlidableImageActivity activity)
    {
        return activity.counterText;
    }

    public static ArrayList<String> getImageUrls(SlidableImageActivity activity)
    {
        return activity.imageUrls;
    }

    public static SlidableImageItemView getCurrentItemView(SlidableImageActivity activity)
    {
        return activity.getCurrentItemView();
    }
}
