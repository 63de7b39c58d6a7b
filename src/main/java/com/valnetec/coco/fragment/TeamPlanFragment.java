/*
 * A two-tab screen whose ViewPager holds a HotGameTeamFragment and a MyGameFragment, with a tab
 * TextView and an indicator view for each. initViews builds the public fragments list, which the
 * pager adapter receives together with this fragment, then shows page 0 and selects tab one. The
 * separate click and page-change listener classes reach the tabs and indicators through the static
 * getters, and the pager through the public field. refreshHotGames and pauseHotGames start and
 * stop the hot-game banner's auto-scroll.
 */
package com.valnetec.coco.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.fragment.user.MyGameFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackClickListener;
import unnamed.TabOneClickListener;
import unnamed.TabTwoClickListener;
import unnamed.TeamPlanPagerAdapter;
import unnamed.TeamPlanPageChangeListener;

/**
 * 团队计划界面
 */
public class TeamPlanFragment extends BaseFragment {

    private TextView tabOne;
    private TextView tabTwo;

    private View indicatorOne;
    private View indicatorTwo;

    public ViewPager viewPager;
    public List<Fragment> fragments;
    private FragmentPagerAdapter pagerAdapter;

    private HotGameTeamFragment hotGameFragment;
    private MyGameFragment myGameFragment;

    /**
     * Starts at -1, and nothing in this class changes it; refreshHotGames acts only when it is 0.
     */
    public int currentPage = -1;

    private TeamPlanPageChangeListener pageChangeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the root's own layout params from XML are not applied.
        rootView = inflater.inflate(R.layout.fragment_team_plan, null);

        initViews();
        return rootView;
    }

    private void initViews() {
        // head
        rootView.findViewById(R.id.rb_game_tab_btn).setOnClickListener(new BackClickListener(this));
        tabOne = (TextView) rootView.findViewById(R.id.tv_game_tab_one);
        tabOne.setOnClickListener(new TabOneClickListener(this));

        tabTwo = (TextView) rootView.findViewById(R.id.tv_game_tab_two);
        tabTwo.setOnClickListener(new TabTwoClickListener(this));

        indicatorOne = rootView.findViewById(R.id.v_game_indicator_one);
        indicatorTwo = rootView.findViewById(R.id.v_game_indicator_two);

        viewPager = (ViewPager) rootView.findViewById(R.id.vp_content_game_fragment);
        // A limit of 2 covers both pages, so neither fragment's view is destroyed when the user
        // swipes.
        viewPager.setOffscreenPageLimit(2);

        // The list is filled before the adapter is created and attached, with the hot-game
        // fragment at index 0 and my-games at index 1.
        fragments = new ArrayList<>();
        hotGameFragment = new HotGameTeamFragment();
        myGameFragment = new MyGameFragment();

        fragments.add(hotGameFragment);
        fragments.add(myGameFragment);
        // Uses the activity's support fragment manager, not this fragment's child manager.
        pagerAdapter = new TeamPlanPagerAdapter(this, getActivity().getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        pageChangeListener = new TeamPlanPageChangeListener(this, null);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // default：show hot game team fragment
        viewPager.setCurrentItem(0, false);

        // Tab selection is set directly so that tab one matches page 0.
        tabOne.setSelected(true);
        tabTwo.setSelected(false);
    }

    public static TextView getTabOne(TeamPlanFragment fragment) {
        return fragment.tabOne;
    }

    public static TextView getTabTwo(TeamPlanFragment fragment) {
        return fragment.tabTwo;
    }

    public static View getIndicatorOne(TeamPlanFragment fragment) {
        return fragment.indicatorOne;
    }

    public static View getIndicatorTwo(TeamPlanFragment fragment) {
        return fragment.indicatorTwo;
    }

    public void refreshHotGames() {
        // Banner play starts only when the hot-game page is the current one.
        if (currentPage == 0)
            hotGameFragment.startBannerPlay();
    }

    public void pauseHotGames() {
        // Null-checked because hotGameFragment is assigned only in initViews.
        if (hotGameFragment != null)
            hotGameFragment.stopBannerPlay();
    }

}
