/*
 * A Fragment that builds a ViewPager and a row of indicator dots in code, paging through
 * ImageViews supplied by setBanners. The owner sets the pages and the loop and indicator options,
 * then calls show (or initBanner) once the view exists. show refreshes the pager, rebuilds one dot
 * per banner item and starts a main-thread Handler that advances one page every interval ms when
 * looping is on. With looping, landing on either edge copy makes onPageSelected jump without
 * animation to the matching real page, and getBannerIndex subtracts one to map a page to its
 * banner item.
 */
package com.valnetec.coco.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerItem;
import unnamed.BannerItemListener;

/**
 * Banner pager, placed by a fragment tag. With looping on, the pages are the banners with the last one
 * before and the first one after (C, A, B, C, A) and the pager jumps from a copy to its original.
 */
public class VTBannerLayout extends Fragment {
    private ViewPager pager;
    private LinearLayout indicator;
    /**
     * The pages exactly as passed in; with looping these already include the two edge copies.
     */
    private final List<ImageView> pages = new ArrayList<ImageView>();
    private final List<BannerItem> items = new ArrayList<BannerItem>();
    private BannerItemListener listener;
    private boolean loop;
    private boolean indicatorVisible;
    private int interval = 3000;
    /**
     * Bound to the main looper so the auto-scroll runnable moves the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        public void run() {
            // With no view or a single page the move is skipped, but the runnable still reposts
            // itself, so the timer keeps running until stopAutoScroll.
            if (pager != null && pages.size() > 1) {
                // Moving past the last real page lands on the trailing copy, which onPageSelected
                // then swaps for page 1.
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, interval);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        pager = new ViewPager(getActivity());
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return pages.size();
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and re-create every page, so a
                // replaced pages list shows in full.
                return POSITION_NONE;
            }
        });
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageSelected(int position) {
                // Example with pages C,A,B,C,A (size 5): selecting 0 jumps to 3, and selecting 4
                // jumps to 1. Each jump selects the real page, which reaches the else branch and
                // updates the dots.
                if (loop && position == 0) {
                    pager.setCurrentItem(pages.size() - 2, false);
                } else if (loop && position == pages.size() - 1) {
                    pager.setCurrentItem(1, false);
                } else {
                    showIndicator(getBannerIndex(position));
                }
            }
        });
        root.addView(pager);
        indicator = new LinearLayout(getActivity());
        root.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        return root;
    }

    @Override
    public void onDestroyView() {
        stopAutoScroll();
        // Cleared so that show does nothing until the view is created again.
        pager = null;
        super.onDestroyView();
    }

    /** Shows the pages set so far (none at first). */
    public void initBanner() {
        show();
    }

    public void setLoopEnabled(boolean loop) {
        this.loop = loop;
    }

    public void setBanners(List<ImageView> views, List<BannerItem> banners, BannerItemListener listener) {
        pages.clear();
        pages.addAll(views);
        items.clear();
        items.addAll(banners);
        this.listener = listener;
        for (int i = 0; i < pages.size(); i++) {
            // Each listener captures its page position and maps it through getBannerIndex at click
            // time. The bounds check drops any position that has no matching item.
            final int position = i;
            pages.get(i).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    int index = getBannerIndex(position);
                    if (VTBannerLayout.this.listener != null && index >= 0 && index < items.size()) {
                        VTBannerLayout.this.listener.onBannerItemClick(index, items.get(index));
                    }
                }
            });
        }
    }

    public void setIndicatorVisible(boolean visible) {
        indicatorVisible = visible;
    }

    public void setScrollInterval(int ms) {
        interval = ms;
    }

    /** Shows the first banner and starts scrolling when looping. */
    public void show() {
        if (pager == null) {
            return;
        }
        pager.getAdapter().notifyDataSetChanged();
        // Page 1 is the first real banner when looping; otherwise it is page 0.
        pager.setCurrentItem(loop ? 1 : 0, false);
        indicator.removeAllViews();
        indicator.setVisibility(indicatorVisible ? View.VISIBLE : View.GONE);
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getActivity());
            // Dots are 16 by 16 raw pixels, one per banner item rather than one per page.
            indicator.addView(dot, new LinearLayout.LayoutParams(16, 16));
        }
        showIndicator(0);
        startAutoScroll();
    }

    public void startAutoScroll() {
        // Removing the runnable first keeps at most one pending, so repeated show calls do not
        // speed up the scrolling.
        handler.removeCallbacks(next);
        if (loop) {
            handler.postDelayed(next, interval);
        }
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }

    /** The banner shown on page position. */
    public int getBannerIndex(int position) {
        // With looping, page 1 is banner 0; for example, page 3 gives banner 2.
        return loop ? position - 1 : position;
    }

    private void showIndicator(int index) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // An index with no dot, such as -1, leaves every dot gray.
            indicator.getChildAt(i).setBackgroundColor(i == index ? Color.WHITE : Color.GRAY);
        }
    }
}
