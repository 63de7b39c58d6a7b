/*
 * Base screen showing pages in a ViewPager under a row of tab titles and a sliding indicator.
 * onCreate fixes the order: initData, createTitles, tab building, indicator sizing, then pager
 * setup, where subclasses fill pages in initPages. Subclasses supply their content through these
 * hooks and getAnimationDuration.
 */
package com.valnetec.coco.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetec.coco.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.IndicatorPageChangeListener;
import unnamed.ViewPagerAdapter;

public class MultiTabActivity extends BaseFinishActivity {

    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_multi_tab);
        super.onCreate(savedInstanceState);
        initData();
        // createTitles must be overridden to return a non-null list, since its size is read on the
        // next line; tabCount then replaces the default of 2.
        titles = createTitles();
        tabCount = titles.size();
        addTabs();
        // Must run before setupPager, because the page change listener is built with the indicator
        // reference.
        setupIndicator();
        setupPager();
    }

    /**
     * 在 createTitles() 之前调用
     */
    protected void initData() {
    }

    protected List<String> titles;

    /**
     * 请重写这个方法
     */
    protected List<String> createTitles() {
        return null;
    }

    /**
     * Divisor for the indicator width; after onCreate it equals the number of titles, so an empty
     * title list makes that division fail.
     */
    protected int tabCount = 2;
    private LinearLayout tabContainer;
    protected ImageView indicator;
    private LinearLayout.LayoutParams tabLayoutParams;
    protected ViewPagerAdapter pagerAdapter;

    private void addTabs() {
        tabContainer = (LinearLayout) this.findViewById(R.id.tab_titles);
        tabLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        for (int i = 0; i < titles.size(); i++) {
            final TextView tabTitle = createTab(titles.get(i));
            // Copied into a final local so each listener keeps its own tab index; viewPager is
            // read only at click time, after setupPager has assigned it.
            final int position = i;
            tabTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabContainer.addView(tabTitle);
        }

    }

    private TextView createTab(String title) {
        TextView tabTitle = new TextView(this);
        tabTitle.setGravity(Gravity.CENTER);
        tabTitle.setText(title);
        tabTitle.setTextSize(16f);
        tabTitle.setLayoutParams(tabLayoutParams);
        return tabTitle;
    }

    private void setupIndicator() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        // 获取滚动条
        this.indicator = (ImageView) this.findViewById(R.id.indicator);
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        // One tab's share of the screen, by integer division: a 1080-pixel screen with 3 tabs
        // gives 360, and any remainder is dropped.
        params.width = screenWidth / tabCount;

        indicator.setLayoutParams(params);
    }

    private void setupPager() {
        // 获取翻页
        this.viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        // 创建多个作为分页
        pages = new ArrayList<View>();
        // pages starts empty, so without an initPages override the adapter gets no pages.
        initPages();

        pagerAdapter = new ViewPagerAdapter(pages);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new IndicatorPageChangeListener(indicator, getAnimationDuration()));
    }

    protected void initPages() {
    }

    protected int getAnimationDuration() {
        return 300;
    }

    protected List<View> pages;
}
