/*
 * Shows two ranking pages in a swipeable pager, each a pull-to-refresh list topped by a header
 * that presents the top three entries as podium slots. onCreateView builds the lists, adapters and
 * headers, registers an update listener, binds the header views and then starts a refresh on both
 * lists. The refresh, page-change, update and slot-click listener classes are each given this
 * fragment, and the static accessors expose its views, adapters and render methods to code outside
 * the class. The render methods take up to three entries off the front of the list they are given,
 * so the caller's list keeps only the rest. The tab indicators are switched here by onClick and
 * initRankLists, and the page-change listener is given the fragment as well.
 */
package com.valnetec.coco.voice.fragment;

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

import unnamed.ImageLoader;
import unnamed.RankListAdapter;
import unnamed.RankPagerAdapter;
import unnamed.FirstRankRefreshListener;
import unnamed.SecondRankRefreshListener;
import unnamed.RankPageChangeListener;
import unnamed.RankUpdateListener;
import unnamed.RankUpdateEvent;
import unnamed.FirstRankClickListener;
import unnamed.FirstRankSecondClickListener;
import unnamed.FirstRankThirdClickListener;
import unnamed.SecondRankFirstClickListener;
import unnamed.SecondRankSecondClickListener;
import unnamed.SecondRankThirdClickListener;
import unnamed.UserSession;
import unnamed.ContactService;
import unnamed.RoomSeatService;
import unnamed.ServiceLocator;
import unnamed.RankEntry;
import unnamed.SeatInfo;
import unnamed.DimenUtil;

/**
 * Implements View.OnClickListener so the fragment itself handles taps on the two tab labels
 * registered in onCreateView.
 */
public class ZhuboRankFragment extends BaseFragment implements View.OnClickListener{
    private TextView tabOneLabel, tabTwoLabel;
    /**
     * Indicator views whose selected state marks the active tab; exactly one of the two is set
     * selected at a time by onClick and initRankLists.
     */
    private View tabOneIndicator, tabTwoIndicator;
    private TextView countLabel;
    private CustomViewPager viewPager;
    /**
     * Pager pages in fixed order: index 0 is firstList and index 1 is secondList, which is what
     * the 0 and 1 passed to setCurrentItem in onClick rely on.
     */
    private List<View> pages;

    private PullToRefreshListView firstList, secondList;
    private RankListAdapter firstAdapter, secondAdapter;

    /**
     * Assigned in onCreateView and not used inside this class; other code reaches them through
     * getTopBar and getBottomBar.
     */
    private View topBar, bottomBar;
    /**
     * One header per list, inflated from the same layout; each prefix below holds the views of one
     * header, and the suffix 1, 2 or 3 matches the head_first, head_second and head_third ids.
     */
    private View firstHeader, secondHeader;
    private View firstEmpty, secondEmpty;
    private RoundImageView firstAvatar1, firstAvatar2, firstAvatar3, secondAvatar1, secondAvatar2, secondAvatar3;
    private View firstItem1, firstItem2, firstItem3, secondItem1, secondItem2, secondItem3;
    private View firstSelf1, firstSelf2, firstSelf3, secondSelf1, secondSelf2, secondSelf3;
    private TextView firstName1, firstName2, firstName3, secondName1, secondName2, secondName3;
    private TextView firstScore1, firstScore2, firstScore3, secondScore1, secondScore2, secondScore3;
    private View firstCrown1, firstCrown2, firstCrown3, secondCrown1, secondCrown2, secondCrown3;
    private View firstBadge1, firstBadge2, firstBadge3, secondBadge1, secondBadge2, secondBadge3;
    private ImageView firstBadgeIcon1, firstBadgeIcon2, firstBadgeIcon3, secondBadgeIcon1, secondBadgeIcon2, secondBadgeIcon3;
    private View firstMark1, firstMark2, firstMark3, secondMark1, secondMark2, secondMark3;

    /**
     * Uid of the first seat as read by loadTopUserId, or -1 when that seat has no positive uid or
     * the seat list is null or empty.
     */
    private int topUserId;

    /**
     * Kept in a field so onDestroyView can remove the exact instance that onCreateView added.
     */
    private RankUpdateListener rankUpdateListener;

    // Accessors used by the listener classes
    public static TextView getTabOneLabel(ZhuboRankFragment fragment) {
        return fragment.tabOneLabel;
    }

    /**
     * Hands the list to renderFirstRank, which removes up to three entries from it, so the caller
     * sees a shorter list afterwards.
     */
    public static void showFirstRank(ZhuboRankFragment fragment, List list) {
        fragment.renderFirstRank(list);
    }

    public static TextView getTabTwoLabel(ZhuboRankFragment fragment) {
        return fragment.tabTwoLabel;
    }

    public static void showSecondRank(ZhuboRankFragment fragment, List list) {
        fragment.renderSecondRank(list);
    }

    public static View getTabOneIndicator(ZhuboRankFragment fragment) {
        return fragment.tabOneIndicator;
    }

    public static View getTabTwoIndicator(ZhuboRankFragment fragment) {
        return fragment.tabTwoIndicator;
    }

    public static TextView getCountLabel(ZhuboRankFragment fragment) {
        return fragment.countLabel;
    }

    /**
     * Re-reads topUserId from the seat service; getTopUserId returns the stale value until this
     * runs.
     */
    public static void refreshTopUserId(ZhuboRankFragment fragment) {
        fragment.loadTopUserId();
    }

    public static int getTopUserId(ZhuboRankFragment fragment) {
        return fragment.topUserId;
    }

    public static View getTopBar(ZhuboRankFragment fragment) {
        return fragment.topBar;
    }

    public static View getBottomBar(ZhuboRankFragment fragment) {
        return fragment.bottomBar;
    }

    public static RankListAdapter getFirstAdapter(ZhuboRankFragment fragment) {
        return fragment.firstAdapter;
    }

    public static PullToRefreshListView getFirstList(ZhuboRankFragment fragment) {
        return fragment.firstList;
    }

    public static RankListAdapter getSecondAdapter(ZhuboRankFragment fragment) {
        return fragment.secondAdapter;
    }

    public static PullToRefreshListView getSecondList(ZhuboRankFragment fragment) {
        return fragment.secondList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the fragment layout that holds the tab labels, indicators, pager, count label
        // and top and bottom bars looked up below.
        View rootView = inflater.inflate(R.layout.fragment_zhubo_rank, null);

        // Separate adapters, one per list, so each page keeps its own rows; both are tagged with
        // the same source string.
        firstAdapter = new RankListAdapter(getActivity());
        secondAdapter = new RankListAdapter(getActivity());

        firstAdapter.setSource("zhubo_rank");
        secondAdapter.setSource("zhubo_rank");

        // The lists are built in code rather than taken from the layout, because they are the
        // pager's page views collected in pages below.
        firstList = new PullToRefreshListView(getActivity());
        secondList = new PullToRefreshListView(getActivity());

        firstList.setDivider(null);
        secondList.setDivider(null);

        // A ColorDrawable with color 0 is fully transparent, so a pressed row shows no selector
        // highlight.
        firstList.setSelector(new ColorDrawable(0));
        secondList.setSelector(new ColorDrawable(0));

        firstList.setAdapter(firstAdapter);
        secondList.setAdapter(secondAdapter);

        tabOneLabel = (TextView) rootView.findViewById(R.id.tab_label_one);
        tabTwoLabel = (TextView) rootView.findViewById(R.id.tab_label_two);

        tabOneLabel.setOnClickListener(this);
        tabTwoLabel.setOnClickListener(this);

        tabOneIndicator = rootView.findViewById(R.id.tab_label_one_hint);
        tabTwoIndicator = rootView.findViewById(R.id.tab_label_two_hint);

        viewPager = (CustomViewPager) rootView.findViewById(R.id.viewpager);
        pages = new ArrayList<View>();

        pages.add(firstList);
        pages.add(secondList);

        // Two headers from the same layout means both contain the same ids, which is why
        // bindHeaderViews searches each header separately rather than the root view.
        firstHeader = LayoutInflater.from(getActivity()).inflate(R.layout.zhubo_rank_header, null);
        secondHeader = LayoutInflater.from(getActivity()).inflate(R.layout.zhubo_rank_header, null);

        // spread three 102dp slots evenly across the screen width
        firstHeader.findViewById(R.id.head_first).getLayoutParams().width = (DimenUtil.getScreenWidth() - DimenUtil.dpToPx(102.0F) * 3) / 4;
        // Worked example: on a 1080 px screen where dpToPx(102) returns 306, 1080 - 3 * 306 = 162
        // and 162 / 4 = 40 in integer division, so the first and third spacer each get 40 px and
        // any remainder is dropped.
        firstHeader.findViewById(R.id.head_third).getLayoutParams().width = (DimenUtil.getScreenWidth() - DimenUtil.dpToPx(102.0F) * 3) / 4;

        // Same width sum repeated for the second header, so both podiums line up identically.
        secondHeader.findViewById(R.id.head_first).getLayoutParams().width = (DimenUtil.getScreenWidth() - DimenUtil.dpToPx(102.0F) * 3) / 4;
        secondHeader.findViewById(R.id.head_third).getLayoutParams().width = (DimenUtil.getScreenWidth() - DimenUtil.dpToPx(102.0F) * 3) / 4;

        // The header is attached to its list so it scrolls with the rows and sits above them.
        firstList.addHeader(firstHeader);
        secondList.addHeader(secondHeader);

        RankPagerAdapter pagerAdapter = new RankPagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        // The page-change listener is given this fragment, so it can reach the tab views through
        // the static accessors when the user swipes.
        viewPager.setOnPageChangeListener(new RankPageChangeListener(this));

        countLabel = (TextView) rootView.findViewById(R.id.rank_count_text);

        // A listener is registered on each onCreateView call and removed in onDestroyView, as it
        // holds a reference to this fragment.
        rankUpdateListener = new RankUpdateListener(this, this);
        ServiceLocator.get(RankUpdateEvent.class).addListener(rankUpdateListener);

        topBar = rootView.findViewById(R.id.top_bar);
        bottomBar = rootView.findViewById(R.id.bottom_bar);

        // Header fields are bound before initRankLists starts the refreshes, so they are already
        // set if a refresh result is rendered into the podium.
        bindHeaderViews();
        initRankLists();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the same listener instance that onCreateView added stops the event source from
        // holding on to this fragment after its views are gone.
        ServiceLocator.get(RankUpdateEvent.class).removeListener(rankUpdateListener);
    }

    /**
     * Every lookup is scoped to firstHeader or secondHeader; looking the same ids up in the other
     * header or the root view would bind the wrong podium.
     */
    private void bindHeaderViews() {
        firstEmpty = firstHeader.findViewById(R.id.head_empty);
        firstAvatar1 = (RoundImageView) firstHeader.findViewById(R.id.head_first_avatar);
        firstItem1 = firstHeader.findViewById(R.id.head_first_item);
        firstName1 = (TextView) firstHeader.findViewById(R.id.head_first_name);
        firstScore1 = (TextView) firstHeader.findViewById(R.id.head_first_score);
        firstCrown1 = firstHeader.findViewById(R.id.head_first_crown);
        firstMark1 = firstHeader.findViewById(R.id.head_first_avatar_mark);
        firstSelf1 = firstHeader.findViewById(R.id.head_first_self);
        firstBadge1 = firstHeader.findViewById(R.id.head_first_badge);
        firstBadgeIcon1 = (ImageView) firstHeader.findViewById(R.id.head_first_badge_icon);

        firstAvatar2 = (RoundImageView) firstHeader.findViewById(R.id.head_second_avatar);
        firstItem2 = firstHeader.findViewById(R.id.head_second_item);
        firstName2 = (TextView) firstHeader.findViewById(R.id.head_second_name);
        firstScore2 = (TextView) firstHeader.findViewById(R.id.head_second_score);
        firstCrown2 = firstHeader.findViewById(R.id.head_second_crown);
        firstMark2 = firstHeader.findViewById(R.id.head_second_avatar_mark);
        firstSelf2 = firstHeader.findViewById(R.id.head_second_self);
        firstBadge2 = firstHeader.findViewById(R.id.head_second_badge);
        firstBadgeIcon2 = (ImageView) firstHeader.findViewById(R.id.head_second_badge_icon);

        firstAvatar3 = (RoundImageView) firstHeader.findViewById(R.id.head_third_avatar);
        firstItem3 = firstHeader.findViewById(R.id.head_third_item);
        firstName3 = (TextView) firstHeader.findViewById(R.id.head_third_name);
        firstScore3 = (TextView) firstHeader.findViewById(R.id.head_third_score);
        firstCrown3 = firstHeader.findViewById(R.id.head_third_crown);
        firstMark3 = firstHeader.findViewById(R.id.head_third_avatar_mark);
        firstSelf3 = firstHeader.findViewById(R.id.head_third_self);
        firstBadge3 = firstHeader.findViewById(R.id.head_third_badge);
        firstBadgeIcon3 = (ImageView) firstHeader.findViewById(R.id.head_third_badge_icon);

        secondEmpty = secondHeader.findViewById(R.id.head_empty);
        secondAvatar1 = (RoundImageView) secondHeader.findViewById(R.id.head_first_avatar);
        secondItem1 = secondHeader.findViewById(R.id.head_first_item);
        secondName1 = (TextView) secondHeader.findViewById(R.id.head_first_name);
        secondScore1 = (TextView) secondHeader.findViewById(R.id.head_first_score);
        secondCrown1 = secondHeader.findViewById(R.id.head_first_crown);
        secondMark1 = secondHeader.findViewById(R.id.head_first_avatar_mark);
        secondSelf1 = secondHeader.findViewById(R.id.head_first_self);
        secondBadge1 = secondHeader.findViewById(R.id.head_first_badge);
        secondBadgeIcon1 = (ImageView) secondHeader.findViewById(R.id.head_first_badge_icon);

        secondAvatar2 = (RoundImageView) secondHeader.findViewById(R.id.head_second_avatar);
        secondItem2 = secondHeader.findViewById(R.id.head_second_item);
        secondName2 = (TextView) secondHeader.findViewById(R.id.head_second_name);
        secondScore2 = (TextView) secondHeader.findViewById(R.id.head_second_score);
        secondCrown2 = secondHeader.findViewById(R.id.head_second_crown);
        secondMark2 = secondHeader.findViewById(R.id.head_second_avatar_mark);
        secondSelf2 = secondHeader.findViewById(R.id.head_second_self);
        secondBadge2 = secondHeader.findViewById(R.id.head_second_badge);
        secondBadgeIcon2 = (ImageView) secondHeader.findViewById(R.id.head_second_badge_icon);

        secondAvatar3 = (RoundImageView) secondHeader.findViewById(R.id.head_third_avatar);
        secondItem3 = secondHeader.findViewById(R.id.head_third_item);
        secondName3 = (TextView) secondHeader.findViewById(R.id.head_third_name);
        secondScore3 = (TextView) secondHeader.findViewById(R.id.head_third_score);
        secondCrown3 = secondHeader.findViewById(R.id.head_third_crown);
        secondMark3 = secondHeader.findViewById(R.id.head_third_avatar_mark);
        secondSelf3 = secondHeader.findViewById(R.id.head_third_self);
        secondBadge3 = secondHeader.findViewById(R.id.head_third_badge);
        secondBadgeIcon3 = (ImageView) secondHeader.findViewById(R.id.head_third_badge_icon);
    }

    /**
     * Clears all three slots, then fills them in order from the front of data. Example: with 5
     * entries, slots 1 to 3 take entries 0 to 2 and data is left holding the other 2. With 2
     * entries, slots 1 and 2 are filled, slot 3 stays INVISIBLE and data ends empty. A null list
     * fails at the first size call.
     */
    private void renderFirstRank(List<RankEntry> data) {
        // Uid of the signed-in user, compared with each slot's uid to decide whether to show the
        // self markers.
        int selfId = ServiceLocator.get(UserSession.class).getCurrentUser().getUid();

        firstCrown1.setVisibility(View.GONE);
        firstCrown2.setVisibility(View.GONE);
        firstCrown3.setVisibility(View.GONE);
        firstBadge1.setVisibility(View.GONE);
        // Badge icons are hidden here; each filled slot shows its own again.
        firstBadgeIcon1.setVisibility(View.GONE);
        firstBadge2.setVisibility(View.GONE);
        firstBadgeIcon2.setVisibility(View.GONE);
        firstBadge3.setVisibility(View.GONE);
        firstBadgeIcon3.setVisibility(View.GONE);
        firstSelf1.setVisibility(View.GONE);
        firstMark1.setVisibility(View.GONE);
        firstSelf2.setVisibility(View.GONE);
        firstMark2.setVisibility(View.GONE);
        firstSelf3.setVisibility(View.GONE);
        firstMark3.setVisibility(View.GONE);
        // Hiding the slots and clearing the listeners means empty slots stay blank, and they and
        // the current user's own slot do nothing when tapped.
        firstItem1.setOnClickListener(null);
        firstItem1.setVisibility(View.INVISIBLE);
        firstItem2.setOnClickListener(null);
        firstItem2.setVisibility(View.INVISIBLE);
        firstItem3.setOnClickListener(null);
        firstItem3.setVisibility(View.INVISIBLE);

        // With no entries only the empty placeholder shows; all three slots stay INVISIBLE from
        // the reset above, keeping their space in the layout.
        if (data.size() == 0) {
            firstEmpty.setVisibility(View.VISIBLE);
        } else {
            firstEmpty.setVisibility(View.GONE);

            if (data.size() > 0) {
                firstItem1.setVisibility(View.VISIBLE);
                firstCrown1.setVisibility(View.VISIBLE);
                firstBadge1.setVisibility(View.VISIBLE);
                firstBadgeIcon1.setVisibility(View.VISIBLE);

                // remove(0) takes the current head, so slot order follows list order and the entry
                // leaves the caller's list.
                RankEntry first1 = data.remove(0);

                // The contact service picks the name to show from the uid and the entry's
                // nickname.
                String name1 = ServiceLocator.get(ContactService.class).getDisplayName(first1.getUid(), first1.getNickname());
                firstName1.setText(name1);
                // The default avatar drawable is passed for use when the entry has no usable
                // avatar image.
                ImageLoader.displayImageWithDefault(first1.getAvatar(), firstAvatar1, R.drawable.default_user_avatar);
                // Concatenating with an empty string turns the score into its decimal text, for
                // example 1520 becomes "1520".
                firstScore1.setText(first1.getScore() + "");

                // On the user's own entry the self marker and avatar mark show and no click
                // listener is set; other entries get a listener holding that entry.
                if (selfId == first1.getUid()) {
                    firstSelf1.setVisibility(View.VISIBLE);
                    firstMark1.setVisibility(View.VISIBLE);
                } else {
                    firstSelf1.setVisibility(View.GONE);
                    firstMark1.setVisibility(View.GONE);
                    firstItem1.setOnClickListener(new FirstRankClickListener(this, first1));
                }
            }

            // Each block re-checks size because the block before removed one entry; with 1 entry
            // this check fails and slots 2 and 3 stay hidden.
            if (data.size() > 0) {
                firstItem2.setVisibility(View.VISIBLE);
                firstCrown2.setVisibility(View.VISIBLE);
                firstBadge2.setVisibility(View.VISIBLE);
                firstBadgeIcon2.setVisibility(View.VISIBLE);

                RankEntry first2 = data.remove(0);

                String name2 = ServiceLocator.get(ContactService.class).getDisplayName(first2.getUid(), first2.getNickname());
                firstName2.setText(name2);
                ImageLoader.displayImageWithDefault(first2.getAvatar(), firstAvatar2, R.drawable.default_user_avatar);
                firstScore2.setText(first2.getScore() + "");

                if (selfId == first2.getUid()) {
                    firstSelf2.setVisibility(View.VISIBLE);
                    firstMark2.setVisibility(View.VISIBLE);
                } else {
                    firstSelf2.setVisibility(View.GONE);
                    firstMark2.setVisibility(View.GONE);
                    firstItem2.setOnClickListener(new FirstRankSecondClickListener(this, first2));
                }
            }

            // Third and last podium slot; entries beyond the third stay in data.
            if (data.size() > 0) {
                firstItem3.setVisibility(View.VISIBLE);
                firstCrown3.setVisibility(View.VISIBLE);
                firstBadge3.setVisibility(View.VISIBLE);
                firstBadgeIcon3.setVisibility(View.VISIBLE);

                RankEntry first3 = data.remove(0);

                String name3 = ServiceLocator.get(ContactService.class).getDisplayName(first3.getUid(), first3.getNickname());
                firstName3.setText(name3);
                ImageLoader.displayImageWithDefault(first3.getAvatar(), firstAvatar3, R.drawable.default_user_avatar);
                firstScore3.setText(first3.getScore() + "");

                if (selfId == first3.getUid()) {
                    firstSelf3.setVisibility(View.VISIBLE);
                    firstMark3.setVisibility(View.VISIBLE);
                } else {
                    firstSelf3.setVisibility(View.GONE);
                    firstMark3.setVisibility(View.GONE);
                    firstItem3.setOnClickListener(new FirstRankThirdClickListener(this, first3));
                }
            }
        }
    }

    /**
     * Mirrors renderFirstRank for secondHeader. The resets run in a different order, but every
     * slot ends hidden, unlistened and unmarked before filling, and up to three entries are
     * removed from data.
     */
    private void renderSecondRank(List<RankEntry> data) {
        int selfId = ServiceLocator.get(UserSession.class).getCurrentUser().getUid();

        secondCrown1.setVisibility(View.GONE);
        secondCrown2.setVisibility(View.GONE);
        secondCrown3.setVisibility(View.GONE);
        secondItem1.setOnClickListener(null);
        secondItem1.setVisibility(View.INVISIBLE);
        secondItem2.setOnClickListener(null);
        secondItem2.setVisibility(View.INVISIBLE);
        secondItem3.setOnClickListener(null);
        secondItem3.setVisibility(View.INVISIBLE);
        secondBadge1.setVisibility(View.GONE);
        secondBadgeIcon1.setVisibility(View.GONE);
        secondBadge2.setVisibility(View.GONE);
        secondBadgeIcon2.setVisibility(View.GONE);
        secondBadge3.setVisibility(View.GONE);
        secondBadgeIcon3.setVisibility(View.GONE);
        secondSelf1.setVisibility(View.GONE);
        secondMark1.setVisibility(View.GONE);
        secondSelf2.setVisibility(View.GONE);
        secondMark2.setVisibility(View.GONE);
        secondSelf3.setVisibility(View.GONE);
        secondMark3.setVisibility(View.GONE);

        // An empty list shows the second header's placeholder and leaves all three slots
        // INVISIBLE.
        if (data.size() == 0) {
            secondEmpty.setVisibility(View.VISIBLE);
        } else {
            secondEmpty.setVisibility(View.GONE);

            if (data.size() > 0) {
                secondItem1.setVisibility(View.VISIBLE);
                secondCrown1.setVisibility(View.VISIBLE);
                secondBadge1.setVisibility(View.VISIBLE);
                secondBadgeIcon1.setVisibility(View.VISIBLE);

                // Takes the head entry off the caller's list, as in renderFirstRank.
                RankEntry second1 = data.remove(0);

                String name1 = ServiceLocator.get(ContactService.class).getDisplayName(second1.getUid(), second1.getNickname());
                secondName1.setText(name1);
                ImageLoader.displayImageWithDefault(second1.getAvatar(), secondAvatar1, R.drawable.default_user_avatar);
                secondScore1.setText(second1.getScore() + "");

                // The user's own entry gets markers and no listener; other entries get a listener
                // holding that entry.
                if (selfId == second1.getUid()) {
                    secondSelf1.setVisibility(View.VISIBLE);
                    secondMark1.setVisibility(View.VISIBLE);
                } else {
                    secondSelf1.setVisibility(View.GONE);
                    secondMark1.setVisibility(View.GONE);
                    secondItem1.setOnClickListener(new SecondRankFirstClickListener(this, second1));
                }
            }

            // Size is checked again after the previous removal; a list of one entry fills only
            // slot 1.
            if (data.size() > 0) {
                secondItem2.setVisibility(View.VISIBLE);
                secondCrown2.setVisibility(View.VISIBLE);
                secondBadge2.setVisibility(View.VISIBLE);
                secondBadgeIcon2.setVisibility(View.VISIBLE);

                RankEntry second2 = data.remove(0);

                String name2 = ServiceLocator.get(ContactService.class).getDisplayName(second2.getUid(), second2.getNickname());
                secondName2.setText(name2);
                ImageLoader.displayImageWithDefault(second2.getAvatar(), secondAvatar2, R.drawable.default_user_avatar);
                secondScore2.setText(second2.getScore() + "");

                if (selfId == second2.getUid()) {
                    secondSelf2.setVisibility(View.VISIBLE);
                    secondMark2.setVisibility(View.VISIBLE);
                } else {
                    secondSelf2.setVisibility(View.GONE);
                    secondMark2.setVisibility(View.GONE);
                    secondItem2.setOnClickListener(new SecondRankSecondClickListener(this, second2));
                }
            }

            // Third slot; any entries after it remain in data.
            if (data.size() > 0) {
                secondItem3.setVisibility(View.VISIBLE);
                secondCrown3.setVisibility(View.VISIBLE);
                secondBadge3.setVisibility(View.VISIBLE);
                secondBadgeIcon3.setVisibility(View.VISIBLE);

                RankEntry second3 = data.remove(0);

                String name3 = ServiceLocator.get(ContactService.class).getDisplayName(second3.getUid(), second3.getNickname());
                secondName3.setText(name3);
                ImageLoader.displayImageWithDefault(second3.getAvatar(), secondAvatar3, R.drawable.default_user_avatar);
                secondScore3.setText(second3.getScore() + "");

                if (selfId == second3.getUid()) {
                    secondSelf3.setVisibility(View.VISIBLE);
                    secondMark3.setVisibility(View.VISIBLE);
                } else {
                    secondSelf3.setVisibility(View.GONE);
                    secondMark3.setVisibility(View.GONE);
                    secondItem3.setOnClickListener(new SecondRankThirdClickListener(this, second3));
                }
            }
        }
    }

    /**
     * Both lists allow pull-to-refresh but not load-more, and both refreshes start now, so the
     * hidden page loads too rather than waiting for a swipe. The first indicator is selected to
     * match the pager's opening page 0.
     */
    private void initRankLists() {
        firstList.setCanLoadMore(false);
        firstList.setCanRefresh(true);
        firstList.setOnRefreshListener(new FirstRankRefreshListener(this));
        firstList.startRefresh();

        secondList.setCanRefresh(true);
        secondList.setCanLoadMore(false);
        secondList.setOnRefreshListener(new SecondRankRefreshListener(this));
        secondList.startRefresh();

        tabOneIndicator.setSelected(true);
        tabTwoIndicator.setSelected(false);
    }

    /**
     * Only the first seat is examined. Example: seats with uids [42, 7] give 42; a first seat with
     * uid 0, a null list or an empty list leaves -1.
     */
    private void loadTopUserId() {
        // Reset first so a missing or empty first seat never leaves an earlier uid behind.
        topUserId = -1;
        List<SeatInfo> userList = ServiceLocator.get(RoomSeatService.class).getSeatList();
        if (userList != null && userList.size() > 0 && userList.get(0).uid > 0) {
            topUserId = userList.get(0).uid;
        }
    }

    /**
     * Jumps to the tapped tab's page without animation and switches the indicators here directly;
     * ids other than the two tab labels are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_label_one:
                // Page index 0 is firstList, per the order in which pages was filled.
                viewPager.setCurrentItem(0, false);

                tabOneIndicator.setSelected(true);
                tabTwoIndicator.setSelected(false);

                break;

            case R.id.tab_label_two:
                // Page index 1 is secondList.
                viewPager.setCurrentItem(1, false);

                tabOneIndicator.setSelected(false);
                tabTwoIndicator.setSelected(true);

                break;
        }
    }
}
