/*
 * Shows the body of the global rank screen: a pager of child fragments from
 * GlobalRankPagerAdapter, with two tab labels above it that pick the page. initViews runs from
 * onViewCreated, after onCreateView has set rootView, and wires the pager, the tab clicks and the
 * first tab's selected look. GlobalRankPageChangeListener receives this fragment and reads the
 * tabs through the static accessors.
 */
package com.valnetec.coco.rank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.CustomViewPager;

import unnamed.GlobalRankPageChangeListener;
import unnamed.GlobalRankPagerAdapter;

public class GlobalRankListFragment extends BaseFragment implements View.OnClickListener {

    private CustomViewPager viewPager;
    private TextView firstTab;
    private TextView secondTab;
    private GlobalRankPagerAdapter pagerAdapter;

    public GlobalRankListFragment() {
    }

    // Accessors used by the page change listener
    public static TextView getSecondTab(GlobalRankListFragment fragment) {
        return fragment.secondTab;
    }

    public static TextView getFirstTab(GlobalRankListFragment fragment) {
        return fragment.firstTab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = rootView = inflater.inflate(R.layout.fragment_global_rank_list, container, false);

        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews(){
        viewPager = (CustomViewPager) findView(R.id.global_rank_list_viewpager);
        viewPager.setScrollEnabled(false);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity's.
        pagerAdapter = new GlobalRankPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Up to two pages on each side of the current one stay alive, so moving between pages 0
        // and 1 does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new GlobalRankPageChangeListener(this));
        secondTab = (TextView) rootView.findViewById(R.id.global_rank_list_second_tab_tv);
        firstTab = (TextView) rootView.findViewById(R.id.global_rank_list_first_tab_tv);
        secondTab.setOnClickListener(this);
        firstTab.setOnClickListener(this);
        // The start state matches page 0: the first tab is selected and uses the title color, and
        // the second uses the subtitle color.
        secondTab.setSelected(false);
        firstTab.setSelected(true);
        secondTab.setTextColor(getResources().getColor(R.color.font_p_subtitle1));
        firstTab.setTextColor(getResources().getColor(R.color.font_p_title));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.global_rank_list_first_tab_tv:
                // Passing false switches the page without the smooth scroll animation.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.global_rank_list_second_tab_tv:
                viewPager.setCurrentItem(1, false);
                break;
        }
    }

}
