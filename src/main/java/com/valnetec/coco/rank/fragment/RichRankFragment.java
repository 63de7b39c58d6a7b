/*
 * Shows three leaderboards on the pages of a CustomViewPager. Each page is a PullToRefreshListView
 * whose header, inflated from one shared layout, holds a top-three podium and a section for the
 * current user's own rank. onCreateView builds the lists, adapters and headers, caches the header
 * views in fields through bindHeaderViews, and opens the middle page. loadIfReady then starts a
 * pull refresh on every list once the view exists and the fragment is visible, at most once per
 * view. Refresh and row-click listeners are separate classes handed this fragment, and the public
 * static accessors let outside code reach private lists, adapters, tabs and render methods.
 */
package com.valnetec.coco.rank.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.CustomViewPager;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.ui.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.RankAdapter;
import unnamed.RankPageChangeListener;
import unnamed.ThirdTabTop3ClickListener;
import unnamed.SecondListRefreshListener;
import unnamed.FirstListRefreshListener;
import unnamed.ThirdListRefreshListener;
import unnamed.SecondTabTop1ClickListener;
import unnamed.SecondTabTop2ClickListener;
import unnamed.SecondTabTop3ClickListener;
import unnamed.FirstTabTop1ClickListener;
import unnamed.FirstTabTop2ClickListener;
import unnamed.FirstTabTop3ClickListener;
import unnamed.ThirdTabTop1ClickListener;
import unnamed.ThirdTabTop2ClickListener;
import unnamed.ImageLoader;
import unnamed.RankPagerAdapter;
import unnamed.UserSession;
import unnamed.ContactService;
import unnamed.ServiceLocator;
import unnamed.RankEntry;
import unnamed.DimenUtil;

/**
 * Implements View.OnClickListener only for the three tab labels, which onCreateView registers with
 * this instance; every click is dispatched by view id in onClick.
 */
public class RichRankFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tab labels and their indicator views, one pair per page; the indicators' selected state is
     * set in onCreateView so the middle one starts selected.
     */
    private TextView firstTab;
    private View firstTabIndicator;
    private TextView secondTab;
    private View secondTabIndicator;

    private TextView thirdTab;
    private View thirdTabIndicator;

    /**
     * One list per pager page, built in code rather than inflated; pageViews adds them in this
     * order, which fixes their pager indices at 0, 1 and 2.
     */
    private PullToRefreshListView firstList;
    private PullToRefreshListView secondList;
    private PullToRefreshListView thirdList;

    /**
     * Header views, one per list, each a separate inflation of the same header layout so the same
     * ids resolve to distinct views inside each.
     */
    private View firstHeader;
    private View secondHeader;
    private View thirdHeader;

    /**
     * Each adapter is created with its list in onCreateView and set on that list; onClick asks the
     * matching list's adapter whether it is empty.
     */
    private RankAdapter firstAdapter;
    private RankAdapter secondAdapter;
    private RankAdapter thirdAdapter;

    /**
     * Podium slot views for the first page, filled in bindHeaderViews from ids ending in 1, 2 and
     * 3; renderFirstTab writes the entry name, score, avatar, row listener and rank images into
     * them.
     */
    private View firstTop1Row;
    private RoundImageView firstTop1Avatar;
    private TextView firstTop1Name;
    private TextView firstTop1Score;
    private View firstTop1Badge;
    private View firstTop1ActionA;
    private View firstTop1ActionB;
    private View firstTop2Row;
    private RoundImageView firstTop2Avatar;
    private TextView firstTop2Name;
    private TextView firstTop2Score;
    private View firstTop2Badge;
    private View firstTop2ActionA;
    private View firstTop2ActionB;
    private View firstTop3Row;
    private RoundImageView firstTop3Avatar;
    private TextView firstTop3Name;
    private TextView firstTop3Score;
    private View firstTop3Badge;
    private View firstTop3ActionA;
    private View firstTop3ActionB;
    private ImageView firstTop1RankIcon;
    private ImageView firstTop2RankIcon;
    private ImageView firstTop3RankIcon;
    /**
     * Declared as View, but setRankIcons receives them cast to ImageView, so the header layout
     * must give these ids an ImageView or the cast throws.
     */
    private View firstTop1RankBg;
    private View firstTop2RankBg;
    private View firstTop3RankBg;

    /**
     * Podium slot views for the second page, bound from the second header and written only by
     * renderSecondTab.
     */
    private View secondTop1Row;
    private RoundImageView secondTop1Avatar;
    private TextView secondTop1Name;
    private TextView secondTop1Score;
    private View secondTop1Badge;
    private View secondTop1ActionA;
    private View secondTop1ActionB;
    private View secondTop2Row;
    private RoundImageView secondTop2Avatar;
    private TextView secondTop2Name;
    private TextView secondTop2Score;
    private View secondTop2Badge;
    private View secondTop2ActionA;
    private View secondTop2ActionB;
    private View secondTop3Row;
    private RoundImageView secondTop3Avatar;
    private TextView secondTop3Name;
    private TextView secondTop3Score;
    private View secondTop3Badge;
    private View secondTop3ActionA;
    private View secondTop3ActionB;
    private ImageView secondTop1RankIcon;
    private ImageView secondTop2RankIcon;
    private ImageView secondTop3RankIcon;
    private View secondTop1RankBg;
    private View secondTop2RankBg;
    private View secondTop3RankBg;

    /**
     * Podium slot views for the third page, bound from the third header and written only by
     * renderThirdTab.
     */
    private View thirdTop1Row;
    private RoundImageView thirdTop1Avatar;
    private TextView thirdTop1Name;
    private TextView thirdTop1Score;
    private View thirdTop1Badge;
    private View thirdTop1ActionA;
    private View thirdTop1ActionB;
    private View thirdTop2Row;
    private RoundImageView thirdTop2Avatar;
    private TextView thirdTop2Name;
    private TextView thirdTop2Score;
    private View thirdTop2Badge;
    private View thirdTop2ActionA;
    private View thirdTop2ActionB;
    private View thirdTop3Row;
    private RoundImageView thirdTop3Avatar;
    private TextView thirdTop3Name;
    private TextView thirdTop3Score;
    private View thirdTop3Badge;
    private View thirdTop3ActionA;
    private View thirdTop3ActionB;
    private ImageView thirdTop1RankIcon;
    private ImageView thirdTop2RankIcon;
    private ImageView thirdTop3RankIcon;
    private View thirdTop1RankBg;
    private View thirdTop2RankBg;
    private View thirdTop3RankBg;

    /**
     * These three flags gate the single load in loadIfReady. isDataLoaded stays set until a new
     * view is built.
     */
    private boolean isViewCreated;
    /**
     * Tracks the latest value from setUserVisibleHint; it stays false until the host first reports
     * the fragment visible.
     */
    private boolean isUserVisible;
    private boolean isDataLoaded;

    /**
     * A single view from the fragment layout shared by all three pages, shown or hidden by onClick
     * according to the chosen page and by renderSecondTab according to its result.
     */
    private View emptyView;
    /**
     * Holds the three lists as pages; onCreateView shows index 1 first and onClick switches pages
     * by index without animation.
     */
    private CustomViewPager pager;
    /**
     * The order of this list defines the page index of each list: 0 for the first, 1 for the
     * second, 2 for the third.
     */
    private List<View> pageViews;

    //第一个ptrlistview对应的myrank
    private View firstMySection;
    /**
     * The current user's section in the first header: an avatar from the session user, a rank text
     * built from the first entry's getMyRank, an empty-state view and a footer shown only for four
     * or more entries.
     */
    private ImageView firstMyIcon;
    private TextView firstMyRankText;
    private View firstTop0EmptyState;
    private View firstMyFooter;

    //第二个
    private View secondMySection;
    /**
     * Same roles as the first page's section, bound from the second header and written by
     * renderSecondTab.
     */
    private ImageView secondMyIcon;
    private TextView secondMyRankText;
    private View secondTop0EmptyState;
    private View secondMyFooter;
    //第三
    private View thirdMySection;
    /**
     * Same roles again, bound from the third header and written by renderThirdTab.
     */
    private ImageView thirdMyIcon;
    private TextView thirdMyRankText;
    private View thirdTop0EmptyState;
    private View thirdMyFooter;

    /**
     * Medal images per podium slot, bound from the first_place, second_place and third_place ids;
     * setRankIcons sets them from each entry's own rank.
     */
    private ImageView firstTop1Medal;
    private ImageView firstTop2Medal;
    private ImageView firstTop3Medal;
    private ImageView secondTop1Medal;
    private ImageView secondTop2Medal;
    private ImageView secondTop3Medal;
    private ImageView thirdTop1Medal;
    private ImageView thirdTop2Medal;
    private ImageView thirdTop3Medal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every call builds fresh adapters, lists and headers, so every cached field points into
        // the newest view after this method returns.
        final View view = inflater.inflate(R.layout.fragment_rich_rank, null);
        firstAdapter = new RankAdapter(getActivity());
        secondAdapter = new RankAdapter(getActivity());
        thirdAdapter=new RankAdapter(getActivity());
        firstList = new PullToRefreshListView(getActivity());
        secondList = new PullToRefreshListView(getActivity());
        thirdList=new PullToRefreshListView(getActivity());

        // 隐藏listview的divider
        firstList.setDivider(null);
        secondList.setDivider(null);
        thirdList.setDivider(null);
        // 去掉点击listview之后的背景色
        firstList.setSelector(new ColorDrawable(0));// 去除ListView点击是颜色
        secondList.setSelector(new ColorDrawable(0));// 去除ListView点击是颜色
        thirdList.setSelector(new ColorDrawable(0));// 去除ListView点击是颜色

        // 创建列表为空时显示的view
        View firstEmptyView = LayoutInflater.from(getActivity()).inflate(
                R.layout.rich_rank_list_empty, null);
        View secondEmptyView=LayoutInflater.from(getActivity()).inflate(
                R.layout.rich_rank_list_empty, null);
        View thirdEmptyView=LayoutInflater.from(getActivity()).inflate(
                R.layout.rich_rank_list_empty, null);
        // 设置listview为空时显示的view
        firstList.setEmptyView(firstEmptyView);
        secondList.setEmptyView(secondEmptyView);
        thirdList.setEmptyView(thirdEmptyView);
        // 为listview设置adapter

        firstList.setAdapter(firstAdapter);
        secondList.setAdapter(secondAdapter);
        thirdList.setAdapter(thirdAdapter);

        // All three tabs send clicks to onClick in this fragment, which tells them apart by these
        // same ids.
        firstTab = (TextView) view.findViewById(R.id.rank_tab_monthcount);
        secondTab = (TextView) view.findViewById(R.id.rank_tab_monthpoint);
        thirdTab= (TextView) view.findViewById(R.id.rank_tab_success);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        firstTabIndicator = view.findViewById(R.id.rank_tab_monthcount_indicator);
        secondTabIndicator = view.findViewById(R.id.rank_tab_monthpoint_indicator);
        thirdTabIndicator= view.findViewById(R.id.rank_tab_success_indicator);

        // Unlike the per-list empty views above, this one comes from the fragment layout and is
        // shared by every page.
        emptyView = view.findViewById(R.id.personalgift_empty);
        pager = (CustomViewPager) view.findViewById(R.id.rank_pager);

        // The three lists are added in page order, matching the indices 0, 1 and 2 used in
        // onClick.
        pageViews = new ArrayList<View>();

        pageViews.add(firstList);
        pageViews.add(secondList);
        pageViews.add(thirdList);

        // Three inflations of one layout give each list its own header, so bindHeaderViews can
        // look up the same ids in each header without clashes.
        firstHeader = LayoutInflater.from(getActivity()).inflate(
                R.layout.rich_rank_header, null);
        secondHeader = LayoutInflater.from(getActivity()).inflate(
                R.layout.rich_rank_header, null);
        thirdHeader=LayoutInflater.from(getActivity()).inflate(
                R.layout.rich_rank_header, null);

        // The side podium slots share whatever width is left after three 102 dp blocks, split four
        // ways. For example, if the screen is 1080 px wide and 102 dp converts to 306 px, the
        // leftover 162 px divided by 4 gives 40 px in integer arithmetic. The same width is set on
        // the first and third avatar holders of every header.
        firstHeader.findViewById(R.id.rank_avatar1_p).getLayoutParams().width =
                (DimenUtil.getScreenWidth() - DimenUtil.dpToPx(102.0F) * 3) / 4;
        firstHeader.findViewById(R.id.rank_avatar3_p).getLayoutParams().width =
                (DimenUtil.getScreenWidth() - DimenUtil.dpToPx(102.0F) * 3) / 4;

        secondHeader.findViewById(R.id.rank_avatar1_p).getLayoutParams().width =
                (DimenUtil.getScreenWidth() - DimenUtil.dpToPx(102.0F) * 3) / 4;
        secondHeader.findViewById(R.id.rank_avatar3_p).getLayoutParams().width =
                (DimenUtil.getScreenWidth() - DimenUtil.dpToPx(102.0F) * 3) / 4;
        thirdHeader.findViewById(R.id.rank_avatar1_p).getLayoutParams().width =
                (DimenUtil.getScreenWidth() - DimenUtil.dpToPx(102.0F) * 3) / 4;
        thirdHeader.findViewById(R.id.rank_avatar3_p).getLayoutParams().width =
                (DimenUtil.getScreenWidth() - DimenUtil.dpToPx(102.0F) * 3) / 4;

        // The header sits above the ranked rows, so the podium and own-rank section scroll with
        // the list.
        firstList.addHeader(firstHeader);
        secondList.addHeader(secondHeader);
        thirdList.addHeader(thirdHeader);

        // The pager adapter gets the views in pageViews order, and the page change listener is
        // handed this fragment.
        RankPagerAdapter pagerAdapter = new RankPagerAdapter(pageViews);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new RankPageChangeListener(this));
        // The middle indicator is selected to match page 1, which is opened just below.
        secondTabIndicator.setSelected(true);
        thirdTabIndicator.setSelected(false);
        firstTabIndicator.setSelected(false);

        // Page 1, the second list, is shown first; false switches to it without a scroll
        // animation.
        pager.setCurrentItem(1, false);
        // Must run before any render method, because those methods write only through the fields
        // set here; calling it before loadIfReady ensures the fields are bound before any refresh
        // begins.
        bindHeaderViews();
        // This is set only after every view and header binding exists, so loadIfReady never
        // refreshes half-built lists. The new lists are empty, so they load again.
        isDataLoaded = false;
        isViewCreated = true;
        loadIfReady();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back from the base class after super stores it, rather than taken from
        // the parameter directly.
        if (getUserVisibleHint()) {
            isUserVisible = true;
            loadIfReady();
        } else {
            // Becoming hidden only clears the flag; it does not cancel or undo a refresh already
            // started.
            isUserVisible = false;
        }
    }

    /**
     * Starts the refresh only when all three conditions hold; a second visible hint on the same
     * view finds isDataLoaded set and does nothing.
     */
    private void loadIfReady() {
        if (isViewCreated && isUserVisible && !isDataLoaded) {
            refreshAllLists();
        }
    }

    /**
     * Caches every podium, medal, rank and own-rank view from each header. The three blocks are
     * identical except for which header they search, since all headers share one layout and so one
     * set of ids.
     */
    private void bindHeaderViews() {
        firstTop0EmptyState = firstHeader.findViewById(R.id.rank_brank);
        firstTop1Avatar = (RoundImageView) firstHeader.findViewById(R.id.rank_avatar1);
        firstTop1Medal = (ImageView) firstHeader.findViewById(R.id.first_place);
        firstTop1Row = firstHeader.findViewById(R.id.rank_row1);
        firstTop1Name = (TextView) firstHeader.findViewById(R.id.rank_nick_name1);
        firstTop1Score = (TextView) firstHeader.findViewById(R.id.rank_customer_sig1);
        firstTop1Badge = firstHeader.findViewById(R.id.rank_customer_sex1);
        firstTop1ActionA = firstHeader.findViewById(R.id.rank_follow_btn1);
        firstTop1ActionB = firstHeader.findViewById(R.id.rank_call_btn1);
        firstTop1RankBg = firstHeader.findViewById(R.id.rank_place_c1);
        firstTop1RankIcon = (ImageView) firstHeader.findViewById(R.id.rank_place_s1);

        firstTop2Avatar = (RoundImageView) firstHeader.findViewById(R.id.rank_avatar2);
        firstTop2Medal = (ImageView) firstHeader.findViewById(R.id.second_place);
        firstTop2Row = firstHeader.findViewById(R.id.rank_row2);
        firstTop2Name = (TextView) firstHeader.findViewById(R.id.rank_nick_name2);
        firstTop2Score = (TextView) firstHeader.findViewById(R.id.rank_customer_sig2);
        firstTop2Badge = firstHeader.findViewById(R.id.rank_customer_sex2);
        firstTop2ActionA = firstHeader.findViewById(R.id.rank_follow_btn2);
        firstTop2ActionB = firstHeader.findViewById(R.id.rank_call_btn2);
        firstTop2RankBg = firstHeader.findViewById(R.id.rank_place_c2);
        firstTop2RankIcon = (ImageView) firstHeader.findViewById(R.id.rank_place_s2);

        firstTop3Avatar = (RoundImageView) firstHeader.findViewById(R.id.rank_avatar3);
        firstTop3Medal = (ImageView) firstHeader.findViewById(R.id.third_place);
        firstTop3Row = firstHeader.findViewById(R.id.rank_row3);
        firstTop3Name = (TextView) firstHeader.findViewById(R.id.rank_nick_name3);
        firstTop3Score = (TextView) firstHeader.findViewById(R.id.rank_customer_sig3);
        firstTop3Badge = firstHeader.findViewById(R.id.rank_customer_sex3);
        firstTop3ActionA = firstHeader.findViewById(R.id.rank_follow_btn3);
        firstTop3ActionB = firstHeader.findViewById(R.id.rank_call_btn3);
        firstTop3RankBg = firstHeader.findViewById(R.id.rank_place_c3);
        firstTop3RankIcon = (ImageView) firstHeader.findViewById(R.id.rank_place_s3);

        firstMySection = firstHeader.findViewById(R.id.rank_personal);
        firstMyIcon = (ImageView) firstHeader.findViewById(R.id.rank_personal_avatar);
        firstMyRankText = (TextView) firstHeader.findViewById(R.id.rank_personal_name);
        firstMyFooter = firstHeader.findViewById(R.id.rank_top10);

        secondTop0EmptyState = secondHeader.findViewById(R.id.rank_brank);
        secondTop1Avatar = (RoundImageView) secondHeader.findViewById(R.id.rank_avatar1);
        secondTop1Medal = (ImageView) secondHeader.findViewById(R.id.first_place);
        secondTop1Row = secondHeader.findViewById(R.id.rank_row1);
        secondTop1Name = (TextView) secondHeader.findViewById(R.id.rank_nick_name1);
        secondTop1Score = (TextView) secondHeader.findViewById(R.id.rank_customer_sig1);
        secondTop1Badge = secondHeader.findViewById(R.id.rank_customer_sex1);
        secondTop1ActionA = secondHeader.findViewById(R.id.rank_follow_btn1);
        secondTop1ActionB = secondHeader.findViewById(R.id.rank_call_btn1);
        secondTop1RankBg = secondHeader.findViewById(R.id.rank_place_c1);
        secondTop1RankIcon = (ImageView) secondHeader.findViewById(R.id.rank_place_s1);

        secondTop2Avatar = (RoundImageView) secondHeader.findViewById(R.id.rank_avatar2);
        secondTop2Medal = (ImageView) secondHeader.findViewById(R.id.second_place);
        secondTop2Row = secondHeader.findViewById(R.id.rank_row2);
        secondTop2Name = (TextView) secondHeader.findViewById(R.id.rank_nick_name2);
        secondTop2Score = (TextView) secondHeader.findViewById(R.id.rank_customer_sig2);
        secondTop2Badge = secondHeader.findViewById(R.id.rank_customer_sex2);
        secondTop2ActionA = secondHeader.findViewById(R.id.rank_follow_btn2);
        secondTop2ActionB = secondHeader.findViewById(R.id.rank_call_btn2);
        secondTop2RankBg = secondHeader.findViewById(R.id.rank_place_c2);
        secondTop2RankIcon = (ImageView) secondHeader.findViewById(R.id.rank_place_s2);

        secondTop3Avatar = (RoundImageView) secondHeader.findViewById(R.id.rank_avatar3);
        secondTop3Medal = (ImageView) secondHeader.findViewById(R.id.third_place);
        secondTop3Row = secondHeader.findViewById(R.id.rank_row3);
        secondTop3Name = (TextView) secondHeader.findViewById(R.id.rank_nick_name3);
        secondTop3Score = (TextView) secondHeader.findViewById(R.id.rank_customer_sig3);
        secondTop3Badge = secondHeader.findViewById(R.id.rank_customer_sex3);
        secondTop3ActionA = secondHeader.findViewById(R.id.rank_follow_btn3);
        secondTop3ActionB = secondHeader.findViewById(R.id.rank_call_btn3);
        secondTop3RankBg = secondHeader.findViewById(R.id.rank_place_c3);
        secondTop3RankIcon = (ImageView) secondHeader.findViewById(R.id.rank_place_s3);

        secondMySection = secondHeader.findViewById(R.id.rank_personal);
        secondMyIcon = (ImageView) secondHeader.findViewById(R.id.rank_personal_avatar);
        secondMyRankText = (TextView) secondHeader.findViewById(R.id.rank_personal_name);
        secondMyFooter = secondHeader.findViewById(R.id.rank_top10);

        thirdTop0EmptyState = thirdHeader.findViewById(R.id.rank_brank);
        thirdTop1Avatar = (RoundImageView) thirdHeader.findViewById(R.id.rank_avatar1);
        thirdTop1Medal = (ImageView) thirdHeader.findViewById(R.id.first_place);
        thirdTop1Row = thirdHeader.findViewById(R.id.rank_row1);
        thirdTop1Name = (TextView) thirdHeader.findViewById(R.id.rank_nick_name1);
        thirdTop1Score = (TextView) thirdHeader.findViewById(R.id.rank_customer_sig1);
        thirdTop1Badge = thirdHeader.findViewById(R.id.rank_customer_sex1);
        thirdTop1ActionA = thirdHeader.findViewById(R.id.rank_follow_btn1);
        thirdTop1ActionB = thirdHeader.findViewById(R.id.rank_call_btn1);
        thirdTop1RankBg = thirdHeader.findViewById(R.id.rank_place_c1);
        thirdTop1RankIcon = (ImageView) thirdHeader.findViewById(R.id.rank_place_s1);

        thirdTop2Avatar = (RoundImageView) thirdHeader.findViewById(R.id.rank_avatar2);
        thirdTop2Medal = (ImageView) thirdHeader.findViewById(R.id.second_place);
        thirdTop2Row = thirdHeader.findViewById(R.id.rank_row2);
        thirdTop2Name = (TextView) thirdHeader.findViewById(R.id.rank_nick_name2);
        thirdTop2Score = (TextView) thirdHeader.findViewById(R.id.rank_customer_sig2);
        thirdTop2Badge = thirdHeader.findViewById(R.id.rank_customer_sex2);
        thirdTop2ActionA = thirdHeader.findViewById(R.id.rank_follow_btn2);
        thirdTop2ActionB = thirdHeader.findViewById(R.id.rank_call_btn2);
        thirdTop2RankBg = thirdHeader.findViewById(R.id.rank_place_c2);
        thirdTop2RankIcon = (ImageView) thirdHeader.findViewById(R.id.rank_place_s2);

        thirdTop3Avatar = (RoundImageView) thirdHeader.findViewById(R.id.rank_avatar3);
        thirdTop3Medal = (ImageView) thirdHeader.findViewById(R.id.third_place);
        thirdTop3Row = thirdHeader.findViewById(R.id.rank_row3);
        thirdTop3Name = (TextView) thirdHeader.findViewById(R.id.rank_nick_name3);
        thirdTop3Score = (TextView) thirdHeader.findViewById(R.id.rank_customer_sig3);
        thirdTop3Badge = thirdHeader.findViewById(R.id.rank_customer_sex3);
        thirdTop3ActionA = thirdHeader.findViewById(R.id.rank_follow_btn3);
        thirdTop3ActionB = thirdHeader.findViewById(R.id.rank_call_btn3);
        thirdTop3RankBg = thirdHeader.findViewById(R.id.rank_place_c3);
        thirdTop3RankIcon = (ImageView) thirdHeader.findViewById(R.id.rank_place_s3);

        thirdMySection = thirdHeader.findViewById(R.id.rank_personal);
        thirdMyIcon = (ImageView) thirdHeader.findViewById(R.id.rank_personal_avatar);
        thirdMyRankText = (TextView) thirdHeader.findViewById(R.id.rank_personal_name);
        thirdMyFooter = thirdHeader.findViewById(R.id.rank_top10);

        // Each slot starts with the place icon for its position; setRankIcons may later replace it
        // with the icon for the entry's real rank.
        firstTop1RankIcon.setImageResource(R.drawable.rank_place_icon_1);
        firstTop2RankIcon.setImageResource(R.drawable.rank_place_icon_2);
        firstTop3RankIcon.setImageResource(R.drawable.rank_place_icon_3);

        secondTop1RankIcon.setImageResource(R.drawable.rank_place_icon_1);
        secondTop2RankIcon.setImageResource(R.drawable.rank_place_icon_2);
        secondTop3RankIcon.setImageResource(R.drawable.rank_place_icon_3);

        thirdTop1RankIcon.setImageResource(R.drawable.rank_place_icon_1);
        thirdTop2RankIcon.setImageResource(R.drawable.rank_place_icon_2);
        thirdTop3RankIcon.setImageResource(R.drawable.rank_place_icon_3);
    }

    /**
     * Fills the second page's header from a ranked result, removing up to three entries from the
     * front of the given list as it fills the podium slots in order. Everything a previous render
     * may have shown is hidden first, so each slot becomes visible only if an entry reaches it.
     */
    private void renderSecondTab(List<RankEntry> result) {
        // The session user's id, compared below with each podium entry to decide whether that row
        // belongs to the viewer.
        final int myId = ServiceLocator.get(UserSession.class).getCurrentUser().getUid();

        // The shared empty view is hidden here and shown again below only when the result is
        // empty.
        emptyView.setVisibility(View.GONE);
        secondTop1Badge.setVisibility(View.GONE);
        secondTop2Badge.setVisibility(View.GONE);
        secondTop3Badge.setVisibility(View.GONE);

        secondTop1RankBg.setVisibility(View.GONE);
        secondTop1RankIcon.setVisibility(View.GONE);
        secondTop2RankBg.setVisibility(View.GONE);
        secondTop2RankIcon.setVisibility(View.GONE);
        secondTop3RankBg.setVisibility(View.GONE);
        secondTop3RankIcon.setVisibility(View.GONE);
        secondTop1ActionB.setVisibility(View.GONE);
        secondTop1ActionA.setVisibility(View.GONE);
        secondTop2ActionB.setVisibility(View.GONE);
        secondTop2ActionA.setVisibility(View.GONE);
        secondTop3ActionB.setVisibility(View.GONE);
        secondTop3ActionA.setVisibility(View.GONE);

        // Clearing the listeners first means a row keeps a click listener only if this render
        // assigns it a new one; rows for the viewer or unfilled slots end up with none.
        secondTop1Row.setOnClickListener(null);
        secondTop2Row.setOnClickListener(null);
        secondTop3Row.setOnClickListener(null);

        // The footer check uses the size before any entry is removed; for example 3 entries hide
        // it and 5 show it.
        if(result.size()<4){
            secondMyFooter.setVisibility(View.GONE);
        }else{
            secondMyFooter.setVisibility(View.VISIBLE);
        }

        //列表为空
        if(result.size()==0){
            // An empty result shows both the shared empty view and this header's own empty state,
            // and skips the podium entirely.
            emptyView.setVisibility(View.VISIBLE);
            secondTop0EmptyState.setVisibility(View.VISIBLE);
            //列表不为空
        }else{
            secondTop0EmptyState.setVisibility(View.GONE);
            // The own-rank section always shows the session user's avatar, whatever entries the
            // result holds.
            ImageLoader.displayImageWithDefault(ServiceLocator.get(UserSession.class).getCurrentUser().getAvatarUrl(), secondMyIcon, R.drawable.default_user_avatar);
            //未上榜，设为100+
            if(result.get(0).getMyRank()==0){
                secondMyRankText.setText("\u6211\u76ee\u524d\u6392\u540d\uff1a100+");
            }else{
                // The rank comes from the first entry only; a value of 7, for example, appends 7
                // to the fixed prefix, while 0 is shown with 100+ instead.
                secondMyRankText.setText("\u6211\u76ee\u524d\u6392\u540d\uff1a" + result.get(0).getMyRank());
            }

            // Always true here since the list is not empty; the next two checks depend on how many
            // entries were removed before them. With 2 entries, slots one and two are filled and
            // the third block is skipped.
            if (result.size() > 0) {
                secondTop1Score.setVisibility(View.VISIBLE);
                secondTop1RankBg.setVisibility(View.VISIBLE);
                secondTop1RankIcon.setVisibility(View.VISIBLE);
                // Removing changes the caller's list: after this method it holds only the entries
                // past the first three, or nothing if there were three or fewer.
                final RankEntry us = result.remove(0);
                // The shown name comes from ContactService, given the entry's uid and its own
                // nickname.
                String displayName = ServiceLocator.get(ContactService.class).getDisplayName(us.getUid(), us.getNickname());
                secondTop1Name.setText(displayName);
                ImageLoader.displayImageWithDefault(us.getAvatarUrl(), secondTop1Avatar, R.drawable.default_user_avatar);
                // On the viewer's own row both action views appear and no row listener is set;
                // anyone else's row hides them and opens through a listener built with this
                // fragment and the entry.
                if (myId == us.getUid()) {
                    secondTop1ActionB.setVisibility(View.VISIBLE);
                    secondTop1ActionA.setVisibility(View.VISIBLE);
                } else {
                    secondTop1ActionB.setVisibility(View.GONE);
                    secondTop1ActionA.setVisibility(View.GONE);
                    secondTop1Row.setOnClickListener(new SecondTabTop1ClickListener(this,us));
                }
                // The images follow the entry's own rank, not the slot position, so an entry with
                // rank 2 in slot one shows the second-place medal and icons.
                setRankIcons(us.getRank(), secondTop1Medal, secondTop1RankIcon, (ImageView) secondTop1RankBg);

                // Concatenation with an empty string turns the numeric score into text.
                secondTop1Score.setText(""+us.getScore());
            }
            // Same steps as slot one for the next entry in line, which after the first removal is
            // the original second entry.
            if (result.size() > 0) {
                secondTop2Score.setVisibility(View.VISIBLE);
                secondTop2RankBg.setVisibility(View.VISIBLE);
                secondTop2RankIcon.setVisibility(View.VISIBLE);
                final RankEntry us = result.remove(0);
                String displayName = ServiceLocator.get(ContactService.class).getDisplayName(us.getUid(), us.getNickname());
                secondTop2Name.setText(displayName);
                ImageLoader.displayImageWithDefault(us.getAvatarUrl(), secondTop2Avatar, R.drawable.default_user_avatar);
                secondTop2Score.setText(""+us.getScore());
                if (myId == us.getUid()) {
                    secondTop2ActionB.setVisibility(View.VISIBLE);
                    secondTop2ActionA.setVisibility(View.VISIBLE);
                } else {
                    secondTop2ActionB.setVisibility(View.GONE);
                    secondTop2ActionA.setVisibility(View.GONE);
                    secondTop2Row.setOnClickListener(new SecondTabTop2ClickListener(this,us));
                }
                setRankIcons(us.getRank(), secondTop2Medal, secondTop2RankIcon, (ImageView) secondTop2RankBg);
            }
            // The third slot takes the original third entry, if the result had at least three.
            if (result.size() > 0) {
                secondTop3Score.setVisibility(View.VISIBLE);
                secondTop3RankBg.setVisibility(View.VISIBLE);
                secondTop3RankIcon.setVisibility(View.VISIBLE);
                final RankEntry us = result.remove(0);
                String displayName = ServiceLocator.get(ContactService.class).getDisplayName(us.getUid(), us.getNickname());
                secondTop3Name.setText(displayName);
                ImageLoader.displayImageWithDefault(us.getAvatarUrl(), secondTop3Avatar, R.drawable.default_user_avatar);
                secondTop3Score.setText(""+us.getScore());
                if (myId == us.getUid()) {
                    secondTop3ActionB.setVisibility(View.VISIBLE);
                    secondTop3ActionA.setVisibility(View.VISIBLE);
                } else {
                    secondTop3ActionB.setVisibility(View.GONE);
                    secondTop3ActionA.setVisibility(View.GONE);
                    secondTop3Row.setOnClickListener(new SecondTabTop3ClickListener(this,us));
                }
                setRankIcons(us.getRank(), secondTop3Medal, secondTop3RankIcon, (ImageView) secondTop3RankBg);
            }
        }
    }
    /**
     * Ranks 1, 2 and 3 pick the matching medal, place icon and place background together. Any
     * other rank leaves all three images as they were, so the icon keeps the value set in
     * bindHeaderViews and the medal and background keep whatever an earlier render left.
     */
    private void setRankIcons(int rank, ImageView medal, ImageView rankIcon, ImageView rankBg) {
        if (rank == 1) {
            medal.setImageResource(R.drawable.rank_medal_1);
            rankIcon.setImageResource(R.drawable.rank_place_icon_1);
            rankBg.setImageResource(R.drawable.rank_place_bg_1);
        } else if (rank == 2) {
            medal.setImageResource(R.drawable.rank_medal_2);
            rankIcon.setImageResource(R.drawable.rank_place_icon_2);
            rankBg.setImageResource(R.drawable.rank_place_bg_2);
        } else if (rank == 3) {
            medal.setImageResource(R.drawable.rank_medal_3);
            rankIcon.setImageResource(R.drawable.rank_place_icon_3);
            rankBg.setImageResource(R.drawable.rank_place_bg_3);
        }
    }

    /**
     * Fills the first page's header in the same order as renderSecondTab and likewise removes up
     * to three entries from the given list. Unlike that method it never touches the shared
     * emptyView, so only the header's own empty state reflects an empty result.
     */
    private void renderFirstTab(List<RankEntry> result) {
        final int myId = ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
        firstTop1Badge.setVisibility(View.GONE);
        firstTop2Badge.setVisibility(View.GONE);
        firstTop3Badge.setVisibility(View.GONE);

        firstTop1RankBg.setVisibility(View.GONE);
        firstTop1RankIcon.setVisibility(View.GONE);
        firstTop2RankBg.setVisibility(View.GONE);
        firstTop2RankIcon.setVisibility(View.GONE);
        firstTop3RankBg.setVisibility(View.GONE);
        firstTop3RankIcon.setVisibility(View.GONE);

        firstTop1ActionB.setVisibility(View.GONE);
        firstTop1ActionA.setVisibility(View.GONE);
        firstTop2ActionB.setVisibility(View.GONE);
        firstTop2ActionA.setVisibility(View.GONE);
        firstTop3ActionB.setVisibility(View.GONE);
        firstTop3ActionA.setVisibility(View.GONE);

        firstTop1Row.setOnClickListener(null);
        firstTop2Row.setOnClickListener(null);
        firstTop3Row.setOnClickListener(null);

        // Sized before any removal: four or more entries show the footer.
        if(result.size()<4){
            firstMyFooter.setVisibility(View.GONE);
        }else{
            firstMyFooter.setVisibility(View.VISIBLE);
        }
//        列表为空
        if(result.size()==0){
            // With no entries the podium blocks are skipped and only the header's empty state
            // appears.
            firstTop0EmptyState.setVisibility(View.VISIBLE);
        }else{
            /*
            *处理我的排名情况
            *
            * */
            firstTop0EmptyState.setVisibility(View.GONE);
            // The viewer's avatar is loaded into the own-rank section on every non-empty result.
            ImageLoader.displayImageWithDefault(ServiceLocator.get(UserSession.class).getCurrentUser().getAvatarUrl(), firstMyIcon, R.drawable.default_user_avatar);
            //未上榜，设为100+
            if(result.get(0).getMyRank()==0){
                firstMyRankText.setText("\u6211\u76ee\u524d\u6392\u540d\uff1a100+");
            }else{
                // Only the first entry's getMyRank is read; a non-zero value is appended as a
                // number, so 12 gives the prefix followed by 12.
                firstMyRankText.setText("\u6211\u76ee\u524d\u6392\u540d\uff1a" + result.get(0).getMyRank());
            }
            if (result.size() > 0) {
                firstTop1Score.setVisibility(View.VISIBLE);
                firstTop1RankBg.setVisibility(View.VISIBLE);
                firstTop1RankIcon.setVisibility(View.VISIBLE);
                // Takes the head of the list; the following blocks see what remains.
                final RankEntry us = result.remove(0);
                String displayName = ServiceLocator.get(ContactService.class).getDisplayName(us.getUid(), us.getNickname());
                firstTop1Name.setText(displayName);
                ImageLoader.displayImageWithDefault(us.getAvatarUrl(), firstTop1Avatar, R.drawable.default_user_avatar);
                // The viewer's own row gets the action views and no listener; other rows get a
                // listener carrying the entry.
                if (myId == us.getUid()) {
                    firstTop1ActionB.setVisibility(View.VISIBLE);
                    firstTop1ActionA.setVisibility(View.VISIBLE);
                } else {
                    firstTop1ActionB.setVisibility(View.GONE);
                    firstTop1ActionA.setVisibility(View.GONE);
                    firstTop1Row.setOnClickListener(new FirstTabTop1ClickListener(this,us));
                }
                // Entry rank, not slot, decides the images; ranks outside 1 to 3 leave them
                // unchanged.
                setRankIcons(us.getRank(), firstTop1Medal, firstTop1RankIcon, (ImageView) firstTop1RankBg);
                firstTop1Score.setText(""+us.getScore());
            }
            // Runs only if a second entry is left after the first removal.
            if (result.size() > 0) {
                firstTop2Score.setVisibility(View.VISIBLE);
                firstTop2RankBg.setVisibility(View.VISIBLE);
                firstTop2RankIcon.setVisibility(View.VISIBLE);
                final RankEntry us = result.remove(0);
                String displayName = ServiceLocator.get(ContactService.class).getDisplayName(us.getUid(), us.getNickname());
                firstTop2Name.setText(displayName);
                ImageLoader.displayImageWithDefault(us.getAvatarUrl(), firstTop2Avatar, R.drawable.default_user_avatar);
                firstTop2Score.setText(""+us.getScore());
                if (myId == us.getUid()) {
                    firstTop2ActionB.setVisibility(View.VISIBLE);
                    firstTop2ActionA.setVisibility(View.VISIBLE);
                } else {
                    firstTop2ActionB.setVisibility(View.GONE);
                    firstTop2ActionA.setVisibility(View.GONE);
                    firstTop2Row.setOnClickListener(new FirstTabTop2ClickListener(this,us));
                }
                setRankIcons(us.getRank(), firstTop2Medal, firstTop2RankIcon, (ImageView) firstTop2RankBg);
            }
            // Runs only if a third entry is left; a result of two entries leaves this slot's rank
            // images and actions hidden.
            if (result.size() > 0) {
                firstTop3Score.setVisibility(View.VISIBLE);
                firstTop3RankBg.setVisibility(View.VISIBLE);
                firstTop3RankIcon.setVisibility(View.VISIBLE);
                final RankEntry us = result.remove(0);
                String displayName = ServiceLocator.get(ContactService.class).getDisplayName(us.getUid(), us.getNickname());
                firstTop3Name.setText(displayName);
                ImageLoader.displayImageWithDefault(us.getAvatarUrl(), firstTop3Avatar, R.drawable.default_user_avatar);
                firstTop3Score.setText(""+us.getScore());
                if (myId == us.getUid()) {
                    firstTop3ActionB.setVisibility(View.VISIBLE);
                    firstTop3ActionA.setVisibility(View.VISIBLE);
                } else {
                    firstTop3ActionB.setVisibility(View.GONE);
                    firstTop3ActionA.setVisibility(View.GONE);
                    firstTop3Row.setOnClickListener(new FirstTabTop3ClickListener(this,us));
                }
                setRankIcons(us.getRank(), firstTop3Medal, firstTop3RankIcon, (ImageView) firstTop3RankBg);
            }
        }
    }

    /**
     * Fills the third page's header with the same removal order as the other two render methods.
     * Here the three score views are hidden at the start instead of the badges, and each filled
     * slot shows its score again; the shared emptyView is not touched.
     */
    private void renderThirdTab(List<RankEntry> result) {
        final int myId = ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
        thirdTop1Score.setVisibility(View.GONE);
        thirdTop2Score.setVisibility(View.GONE);
        thirdTop3Score.setVisibility(View.GONE);
        // Listeners are cleared before any slot is filled, so unfilled slots and the viewer's own
        // row end up without one.
        thirdTop1Row.setOnClickListener(null);
        thirdTop2Row.setOnClickListener(null);
        thirdTop3Row.setOnClickListener(null);

        thirdTop1RankBg.setVisibility(View.GONE);
        thirdTop1RankIcon.setVisibility(View.GONE);
        thirdTop2RankBg.setVisibility(View.GONE);
        thirdTop2RankIcon.setVisibility(View.GONE);
        thirdTop3RankBg.setVisibility(View.GONE);
        thirdTop3RankIcon.setVisibility(View.GONE);

        thirdTop1ActionB.setVisibility(View.GONE);
        thirdTop1ActionA.setVisibility(View.GONE);
        thirdTop2ActionB.setVisibility(View.GONE);
        thirdTop2ActionA.setVisibility(View.GONE);
        thirdTop3ActionB.setVisibility(View.GONE);
        thirdTop3ActionA.setVisibility(View.GONE);

        // Four or more entries, counted before removal, show the footer.
        if(result.size()<4){
            thirdMyFooter.setVisibility(View.GONE);
        }else{
            thirdMyFooter.setVisibility(View.VISIBLE);
        }

        //列表为空
        if(result.size()==0){
            // An empty result shows this header's empty state and leaves the podium untouched.
            thirdTop0EmptyState.setVisibility(View.VISIBLE);
        }else{
            thirdTop0EmptyState.setVisibility(View.GONE);
            ImageLoader.displayImageWithDefault(ServiceLocator.get(UserSession.class).getCurrentUser().getAvatarUrl(), thirdMyIcon, R.drawable.default_user_avatar);
            //未上榜，设为100+
            if(result.get(0).getMyRank()==0){
                thirdMyRankText.setText("\u6211\u76ee\u524d\u6392\u540d\uff1a100+");
            }else{
                // Non-zero getMyRank from the first entry is appended to the prefix; zero is shown
                // with 100+.
                thirdMyRankText.setText("\u6211\u76ee\u524d\u6392\u540d\uff1a" + result.get(0).getMyRank());
            }
            if (result.size() > 0) {
                thirdTop1Score.setVisibility(View.VISIBLE);
                thirdTop1RankBg.setVisibility(View.VISIBLE);
                thirdTop1RankIcon.setVisibility(View.VISIBLE);
                // Removing the head entry shrinks the caller's list by one.
                final RankEntry us = result.remove(0);
                String displayName = ServiceLocator.get(ContactService.class).getDisplayName(us.getUid(), us.getNickname());
                thirdTop1Name.setText(displayName);
                ImageLoader.displayImageWithDefault(us.getAvatarUrl(), thirdTop1Avatar, R.drawable.default_user_avatar);
                thirdTop1Score.setText(""+us.getScore());
                // Own row: action views visible, no listener. Anyone else: actions hidden and a
                // listener built with this fragment and the entry.
                if (myId == us.getUid()) {
                    thirdTop1ActionB.setVisibility(View.VISIBLE);
                    thirdTop1ActionA.setVisibility(View.VISIBLE);
                } else {
                    thirdTop1ActionB.setVisibility(View.GONE);
                    thirdTop1ActionA.setVisibility(View.GONE);
                    thirdTop1Row.setOnClickListener(new ThirdTabTop1ClickListener(this,us));
                }
                // Rank images follow the entry's rank field, so a tie or gap in ranks shows
                // whatever rank the entry carries.
                setRankIcons(us.getRank(), thirdTop1Medal, thirdTop1RankIcon, (ImageView) thirdTop1RankBg);
            }
            // Filled only if a second entry remains.
            if (result.size() > 0) {
                thirdTop2Score.setVisibility(View.VISIBLE);
                thirdTop2RankBg.setVisibility(View.VISIBLE);
                thirdTop2RankIcon.setVisibility(View.VISIBLE);
                final RankEntry us = result.remove(0);
                String displayName = ServiceLocator.get(ContactService.class).getDisplayName(us.getUid(), us.getNickname());
                thirdTop2Name.setText(displayName);
                ImageLoader.displayImageWithDefault(us.getAvatarUrl(), thirdTop2Avatar, R.drawable.default_user_avatar);
                thirdTop2Score.setText(""+us.getScore());
                if (myId == us.getUid()) {
                    thirdTop2ActionB.setVisibility(View.VISIBLE);
                    thirdTop2ActionA.setVisibility(View.VISIBLE);
                } else {
                    thirdTop2ActionB.setVisibility(View.GONE);
                    thirdTop2ActionA.setVisibility(View.GONE);
                    thirdTop2Row.setOnClickListener(new ThirdTabTop2ClickListener(this,us));
                }
                setRankIcons(us.getRank(), thirdTop2Medal, thirdTop2RankIcon, (ImageView) thirdTop2RankBg);
            }
            // Filled only if a third entry remains; the list then holds only entries past the top
            // three.
            if (result.size() > 0) {
                thirdTop3Score.setVisibility(View.VISIBLE);
                thirdTop3RankBg.setVisibility(View.VISIBLE);
                thirdTop3RankIcon.setVisibility(View.VISIBLE);
                final RankEntry us = result.remove(0);
                String displayName = ServiceLocator.get(ContactService.class).getDisplayName(us.getUid(), us.getNickname());
                thirdTop3Name.setText(displayName);
                ImageLoader.displayImageWithDefault(us.getAvatarUrl(), thirdTop3Avatar, R.drawable.default_user_avatar);
                thirdTop3Score.setText(""+us.getScore());
                if (myId == us.getUid()) {
                    thirdTop3ActionB.setVisibility(View.VISIBLE);
                    thirdTop3ActionA.setVisibility(View.VISIBLE);
                } else {
                    thirdTop3ActionB.setVisibility(View.GONE);
                    thirdTop3ActionA.setVisibility(View.GONE);
                    thirdTop3Row.setOnClickListener(new ThirdTabTop3ClickListener(this,us));
                }
                setRankIcons(us.getRank(), thirdTop3Medal, thirdTop3RankIcon, (ImageView) thirdTop3RankBg);
            }
        }
    }

    /**
     * Configures every list the same way: pull to refresh on, load more off, a refresh listener
     * built with this fragment, then an immediate refresh. The second list, the one shown first,
     * is started first.
     */
    private void refreshAllLists() {
       secondList.setCanLoadMore(false);
        secondList.setCanRefresh(true);
        secondList.setOnRefreshListener(new SecondListRefreshListener(this));
        secondList.startRefresh();
        firstList.setCanRefresh(true);
        firstList.setCanLoadMore(false);
        firstList.setOnRefreshListener(new FirstListRefreshListener(this));
        firstList.startRefresh();
        thirdList.setCanRefresh(true);
        thirdList.setCanLoadMore(false);
        thirdList.setOnRefreshListener(new ThirdListRefreshListener(this));
        thirdList.startRefresh();
        // The flag is set once the refreshes have started, not when they succeed. Only onCreateView
        // clears it, so loadIfReady calls refreshAllLists at most once per view.
        isDataLoaded = true;
    }
    /**
     * Switches the pager to the tapped tab's page without animation and sets the shared empty view
     * from that page's adapter: shown when it reports empty, hidden otherwise. Indicators are not
     * changed here.
     */
    @Override
    public void onClick(View view) {
        // Any other view id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.rank_tab_monthcount:
                pager.setCurrentItem(0, false);
                if (firstList.getAdapter().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                break;
            case R.id.rank_tab_monthpoint:
                pager.setCurrentItem(1, false);
                if (secondList.getAdapter().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                break;
            case R.id.rank_tab_success:
                pager.setCurrentItem(2, false);
                if (thirdList.getAdapter().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The static accessors and render wrappers give code outside the class, holding a fragment
     * reference, access to private fields and methods; each returns the field's current value,
     * which onCreateView replaces on every new view.
     */
    public static TextView getSecondTab(RichRankFragment richRankFragment) {
        return richRankFragment.secondTab;
    }

    /**
     * Delegates straight to the private renderSecondTab, so the list passed in loses up to three
     * entries from its head.
     */
    public static void renderSecondTab(RichRankFragment richRankFragment, List<RankEntry> result) {
        richRankFragment.renderSecondTab(result);
    }

    public static TextView getThirdTab(RichRankFragment richRankFragment){
        return richRankFragment.thirdTab;
    }

    /**
     * Delegates to the private renderThirdTab with the same list-removal effect.
     */
    public static void renderThirdTab(RichRankFragment richRankFragment, List<RankEntry> result){
        richRankFragment.renderThirdTab(result);
    }

    public static TextView getFirstTab(RichRankFragment richRankFragment) {
        return richRankFragment.firstTab;
    }

    /**
     * Delegates to the private renderFirstTab with the same list-removal effect.
     */
    public static void renderFirstTab(RichRankFragment richRankFragment, List<RankEntry> result){
        richRankFragment.renderFirstTab(result);
    }

    public static View getFirstTabIndicator(RichRankFragment richRankFragment) {
        return richRankFragment.firstTabIndicator;
    }

    public static View getSecondTabIndicator(RichRankFragment richRankFragment) {
        return richRankFragment.secondTabIndicator;
    }

    public static View getThirdTabIndicator(RichRankFragment richRankFragment) {
        return richRankFragment.thirdTabIndicator;
    }
    public static PullToRefreshListView getFirstList(RichRankFragment richRankFragment) {
        return richRankFragment.firstList;
    }

    /**
     * Returns the one empty view shared by all pages, not a per-list empty view.
     */
    public static View getEmptyView(RichRankFragment richRankFragment) {
        return richRankFragment.emptyView;
    }

    public static PullToRefreshListView getSecondList(RichRankFragment richRankFragment) {
        return richRankFragment.secondList;
    }

    public static PullToRefreshListView getThirdList(RichRankFragment richRankFragment){
        return richRankFragment.thirdList;
    }
    /**
     * Returns the adapter created in the latest onCreateView; before the first view it is null.
     */
    public static RankAdapter getSecondAdapter(RichRankFragment richRankFragment) {
        return richRankFragment.secondAdapter;
    }

    public static RankAdapter getFirstAdapter(RichRankFragment richRankFragment) {
        return richRankFragment.firstAdapter;
    }

    public static RankAdapter getThirdAdapter(RichRankFragment richRankFragment){
        return richRankFragment.thirdAdapter;
    }

}
