/*
 * Builds three IntimacyRankAdapter-backed lists in code, hands them in order to RankPagerAdapter
 * as pages 0 to 2, and starts the pager on the middle page. The page change listener and the three
 * refresh listeners receive this fragment and reach its lists, adapters, tabs, indicators and
 * empty view through the static accessors. onCreateView and setUserVisibleHint both call
 * loadIfReady, so whichever of them comes last starts the load. onClick switches pages from the
 * tab texts and sets the shared empty view's visibility from the chosen list's adapter.
 */
package com.valnetec.coco.rank.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.CustomViewPager;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.IntimacyFirstRefreshListener;
import unnamed.IntimacyRankAdapter;
import unnamed.IntimacyRankPageChangeListener;
import unnamed.IntimacySecondRefreshListener;
import unnamed.IntimacyThirdRefreshListener;
import unnamed.RankPagerAdapter;

/**
 * Three pull-to-refresh rank pages in a ViewPager, with tab texts, indicators and one empty view
 * shared by all pages. Data loads once per view, on the first time the view is both created and
 * visible.
 */
public class IntimacyRankFragment extends BaseFragment implements View.OnClickListener {

    private PullToRefreshListView secondList;
    private PullToRefreshListView thirdList;
    private TextView secondTabText;
    private TextView thirdTabText;
    private View secondTabIndicator;
    private View thirdTabIndicator;
    private CustomViewPager viewPager;
    private List<View> pages;
    private IntimacyRankAdapter secondAdapter;
    private IntimacyRankAdapter thirdAdapter;

    /**
     * Mirrors the latest setUserVisibleHint value and stays false until that method reports
     * visibility.
     */
    private boolean visibleToUser;
    /**
     * Set once onCreateView has built the lists; the shown code never clears it.
     */
    private boolean viewCreated;
    private boolean dataLoaded;
    private View emptyView;
    private TextView firstTabText;
    private View firstTabIndicator;
    private PullToRefreshListView firstList;
    private IntimacyRankAdapter firstAdapter;

    public IntimacyRankFragment() {
    }

    // Accessors used by the page change and refresh listeners
    public static TextView getSecondTabText(IntimacyRankFragment fragment) {
        return fragment.secondTabText;
    }

    public static TextView getThirdTabText(IntimacyRankFragment fragment) {
        return fragment.thirdTabText;
    }

    public static TextView getFirstTabText(IntimacyRankFragment fragment) {
        return fragment.firstTabText;
    }

    public static View getFirstTabIndicator(IntimacyRankFragment fragment) {
        return fragment.firstTabIndicator;
    }

    public static View getSecondTabIndicator(IntimacyRankFragment fragment) {
        return fragment.secondTabIndicator;
    }

    public static View getThirdTabIndicator(IntimacyRankFragment fragment) {
        return fragment.thirdTabIndicator;
    }

    public static PullToRefreshListView getFirstList(IntimacyRankFragment fragment) {
        return fragment.firstList;
    }

    public static View getEmptyView(IntimacyRankFragment fragment) {
        return fragment.emptyView;
    }

    public static PullToRefreshListView getSecondList(IntimacyRankFragment fragment) {
        return fragment.secondList;
    }

    public static PullToRefreshListView getThirdList(IntimacyRankFragment fragment) {
        return fragment.thirdList;
    }

    public static IntimacyRankAdapter getSecondAdapter(IntimacyRankFragment fragment) {
        return fragment.secondAdapter;
    }

    public static IntimacyRankAdapter getFirstAdapter(IntimacyRankFragment fragment) {
        return fragment.firstAdapter;
    }

    public static IntimacyRankAdapter getThirdAdapter(IntimacyRankFragment fragment) {
        return fragment.thirdAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not applied; the
        // result is returned as the fragment's view.
        View rootView = inflater.inflate(R.layout.fragment_intimacy_rank_list, null);

        firstAdapter = new IntimacyRankAdapter(getActivity());
        secondAdapter = new IntimacyRankAdapter(getActivity());
        thirdAdapter = new IntimacyRankAdapter(getActivity());
        // The lists are made in code, not found in the layout, and they serve as the pager's
        // pages.
        firstList = new PullToRefreshListView(getActivity());
        secondList = new PullToRefreshListView(getActivity());
        thirdList = new PullToRefreshListView(getActivity());

        firstList.setDivider(null);
        secondList.setDivider(null);
        thirdList.setDivider(null);

        // A fully transparent selector hides the row press highlight.
        firstList.setSelector(new ColorDrawable(0x00000000));
        secondList.setSelector(new ColorDrawable(0x00000000));
        thirdList.setSelector(new ColorDrawable(0x00000000));

        firstList.setAdapter(firstAdapter);
        secondList.setAdapter(secondAdapter);
        thirdList.setAdapter(thirdAdapter);

        firstTabText= (TextView) rootView.findViewById(R.id.tab_tv1);
        secondTabText = (TextView) rootView.findViewById(R.id.tab_tv2);
        thirdTabText = (TextView) rootView.findViewById(R.id.tab_tv3);
        firstTabText.setOnClickListener(this);
        secondTabText.setOnClickListener(this);
        thirdTabText.setOnClickListener(this);
        firstTabIndicator = rootView.findViewById(R.id.indicator1);
        secondTabIndicator = rootView.findViewById(R.id.indicator2);
        thirdTabIndicator = rootView.findViewById(R.id.indicator3);
        emptyView = rootView.findViewById(R.id.intimacy_rank_empty_layout);
        // Starts hidden; onClick shows it when the chosen tab's list is empty.
        emptyView.setVisibility(View.GONE);

        viewPager = (CustomViewPager) rootView.findViewById(R.id.view_pager);
        pages = new ArrayList<>();
        // Insertion order sets the page indices that onClick uses: firstList is 0, secondList 1
        // and thirdList 2.
        pages.add(firstList);
        pages.add(secondList);
        pages.add(thirdList);
        RankPagerAdapter pagerAdapter = new RankPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);


        viewPager.setOnPageChangeListener(new IntimacyRankPageChangeListener(this));
        // The pager opens on secondList, so the indicators are set here to mark tab 2 as selected.
        viewPager.setCurrentItem(1, false);
        secondTabIndicator.setSelected(true);
        thirdTabIndicator.setSelected(false);
        firstTabIndicator.setSelected(false);

        // Must be set before loadIfReady(), which returns early while it is false. The new lists
        // are empty, so they load again.
        dataLoaded = false;
        viewCreated = true;
        loadIfReady();

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility can be reported before onCreateView; viewCreated is then false and
        // loadIfReady returns, so the call in onCreateView does the load once visibleToUser is
        // true.
        if (getUserVisibleHint()) {
            visibleToUser = true;
            loadIfReady();
        } else {
            // Dropping visibleToUser only blocks a load that has not happened yet; it never undoes
            // one.
            visibleToUser = false;
        }
    }

    // Loads once, after the views exist and the page is visible
    private void loadIfReady() {
        // dataLoaded is reset only by a new view, so later visibility changes do not reload.
        if (!viewCreated || !visibleToUser || dataLoaded) {
            return;
        }
        loadData();
    }

    private void loadData() {
        // Each list gets pull-to-refresh without load-more and its own refresh listener, then
        // refresh() is called on it; all three pages are refreshed together, not only the visible
        // one.
        secondList.setCanLoadMore(false);
        secondList.setCanRefresh(true);
        secondList.setOnRefreshListener(new IntimacySecondRefreshListener(this));
        secondList.refresh();

        firstList.setCanRefresh(true);
        firstList.setCanLoadMore(false);
        firstList.setOnRefreshListener(new IntimacyFirstRefreshListener(this));
        firstList.refresh();

        thirdList.setCanRefresh(true);
        thirdList.setCanLoadMore(false);
        thirdList.setOnRefreshListener(new IntimacyThirdRefreshListener(this));
        thirdList.refresh();

        // Set once the three refresh() calls return, so a later visibility change does not start
        // them again while this view lives.
        dataLoaded = true;
    }


    @Override
    public void onClick(View v) {
        // One empty view serves all three pages, so each tab click checks the adapter of the list
        // it shows; for example, tapping tab_tv3 while thirdList has no rows shows page 2 with the
        // empty view visible.
        switch (v.getId()){
            case R.id.tab_tv1:
                viewPager.setCurrentItem(0, false);
                if (firstList.getAdapter().isEmpty()){
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    emptyView.setVisibility(View.GONE);
                }
                break;
            case R.id.tab_tv2:
                viewPager.setCurrentItem(1, false);
                if (secondList.getAdapter().isEmpty()){
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    emptyView.setVisibility(View.GONE);
                }
                break;
            case R.id.tab_tv3:
                viewPager.setCurrentItem(2, false);
                if (thirdList.getAdapter().isEmpty()){
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    emptyView.setVisibility(View.GONE);
                }
                break;
        }
    }
}
