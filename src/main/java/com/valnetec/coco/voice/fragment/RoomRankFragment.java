/*
 * Shows two ranking pages that the user moves between with two tabs or by swiping a pager. Each
 * page is a pull-to-refresh list whose header holds a three-place podium. onCreateView builds both
 * lists, inflates and binds the two podium headers, and asks RankEventService for rank data. The
 * lists load only once the view exists and the fragment is visible, and then only once per view.
 * Rank lists reach the podiums through pushFirstPageRanks and pushSecondPageRanks, which take up
 * to three entries off the front of the given list, mark the current user's own entry and make the
 * other filled slots clickable.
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
import unnamed.PageChangeListener;
import unnamed.SecondListRefreshListener;
import unnamed.RankEventListener;
import unnamed.FirstRankClickListener;
import unnamed.SecondRankClickListener;
import unnamed.ThirdRankClickListener;
import unnamed.PageTwoFirstRankClickListener;
import unnamed.PageTwoSecondRankClickListener;
import unnamed.PageTwoThirdRankClickListener;
import unnamed.FirstListRefreshListener;
import unnamed.UserSession;
import unnamed.RankEventService;
import unnamed.ContactService;
import unnamed.ServiceLocator;
import unnamed.RankEntry;
import unnamed.DimenUtil;

public class RoomRankFragment extends BaseFragment implements View.OnClickListener {
	private CustomViewPager pager;
	/**
	 * Pager pages in order: index 0 is firstList and index 1 is secondList. onClick sends tab1 to
	 * index 0 and tab2 to index 1, so the order built in onCreateView and the indices in onClick
	 * must agree.
	 */
	private List<View> pageViews;
	/**
	 * Podium headers, one per list, inflated separately from the same layout. Because both use the
	 * same ids, every slot lookup has to run on its own header view rather than on a shared
	 * parent.
	 */
	private View pageOneView;
	private View pageTwoView;
	/**
	 * Page one slot views, all found inside pageOneView by bindPageViews; slot 1, 2 and 3 take the
	 * first, second and third entries of the list given to fillFirstPage.
	 */
	private View pageOneEmpty;
	private RoundImageView pageOneRank1Avatar;
	private View pageOneRank1Container;
	private TextView pageOneRank1Name;
	private TextView pageOneRank1Score;
	private View pageOneRank1Crown;
	private View pageOneRank1SelfMark;
	private View pageOneRank1SelfBadge;
	private View pageOneRank1Medal;
	private ImageView pageOneRank1MedalImage;
	private RoundImageView pageOneRank2Avatar;
	private View pageOneRank2Container;
	private TextView pageOneRank2Name;
	private TextView pageOneRank2Score;
	private View pageOneRank2Crown;
	private View pageOneRank2SelfMark;
	private View pageOneRank2SelfBadge;
	private View pageOneRank2Medal;
	private ImageView pageOneRank2MedalImage;
	private RoundImageView pageOneRank3Avatar;
	private View pageOneRank3Container;
	private TextView pageOneRank3Name;
	private TextView pageOneRank3Score;
	private View pageOneRank3Crown;
	private View pageOneRank3SelfBadge;
	private View pageOneRank3SelfMark;
	private View pageOneRank3Medal;
	private ImageView pageOneRank3MedalImage;
	/**
	 * Page two slot views, found inside pageTwoView and filled by fillSecondPage in the same slot
	 * order.
	 */
	private View pageTwoEmpty;
	private RoundImageView pageTwoRank1Avatar;
	private View pageTwoRank1Container;
	private TextView pageTwoRank1Name;
	private TextView pageTwoRank1Score;
	private View pageTwoRank1Crown;
	private View pageTwoRank1SelfMark;
	private View pageTwoRank1SelfBadge;
	private View pageTwoRank1Medal;
	private ImageView pageTwoRank1MedalImage;
	private RoundImageView pageTwoRank2Avatar;
	private View pageTwoRank2Container;
	private TextView pageTwoRank2Name;
	private TextView pageTwoRank2Score;
	private View pageTwoRank2Crown;
	private View pageTwoRank2SelfBadge;
	private View pageTwoRank2SelfMark;
	private View pageTwoRank2Medal;
	private ImageView pageTwoRank2MedalImage;
	private RoundImageView pageTwoRank3Avatar;
	private View pageTwoRank3Container;
	private TextView pageTwoRank3Name;
	private TextView pageTwoRank3Score;
	private View pageTwoRank3Crown;
	private View pageTwoRank3SelfBadge;
	private View pageTwoRank3SelfMark;
	private View pageTwoRank3Medal;
	private ImageView pageTwoRank3MedalImage;
	/**
	 * Gates checked by loadIfReady: viewCreated is set at the end of onCreateView, visibleToUser
	 * follows setUserVisibleHint, and dataLoaded is set by loadRankData.
	 */
	private boolean viewCreated;
	private boolean visibleToUser;
	private boolean dataLoaded;
	private RankListAdapter firstAdapter;
	private RankListAdapter secondAdapter;

	private PullToRefreshListView firstList;
	private PullToRefreshListView secondList;
	private TextView tabOneText;
	private TextView tabTwoText;
	private View tabOneIndicator;
	private View tabTwoIndicator;
	private TextView myRankText;

	/**
	 * Static accessors let other classes reach private views, adapters and fill methods; each
	 * returns the field as it stands, so before onCreateView the views and adapters are still
	 * null.
	 */
	public static TextView getTabOneText(RoomRankFragment fragment) {
		return fragment.tabOneText;
	}

	/**
	 * fillFirstPage removes up to three entries from this list, so the caller's list is shorter
	 * afterwards.
	 */
	public static void pushFirstPageRanks(RoomRankFragment fragment, List data) {
		fragment.fillFirstPage(data);
	}

	public static TextView getTabTwoText(RoomRankFragment fragment) {
		return fragment.tabTwoText;
	}

	public static void pushSecondPageRanks(RoomRankFragment fragment, List data) {
		fragment.fillSecondPage(data);
	}

	public static View getTabOneIndicator(RoomRankFragment fragment) {
		return fragment.tabOneIndicator;
	}

	public static View getTabTwoIndicator(RoomRankFragment fragment) {
		return fragment.tabTwoIndicator;
	}

	public static TextView getMyRankText(RoomRankFragment fragment) {
		return fragment.myRankText;
	}

	public static RankListAdapter getFirstAdapter(RoomRankFragment fragment) {
		return fragment.firstAdapter;
	}

	public static PullToRefreshListView getFirstList(RoomRankFragment fragment) {
		return fragment.firstList;
	}

	public static RankListAdapter getSecondAdapter(RoomRankFragment fragment) {
		return fragment.secondAdapter;
	}

	public static PullToRefreshListView getSecondList(RoomRankFragment fragment) {
		return fragment.secondList;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; the fragment framework attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_room_rank, null);
		this.firstAdapter = new RankListAdapter(getActivity());
		this.secondAdapter = new RankListAdapter(getActivity());
		// Both lists are created in code rather than taken from the layout, and become the two
		// pager pages below.
		this.firstList = new PullToRefreshListView(getActivity());
		this.secondList = new PullToRefreshListView(getActivity());
		// No dividers and a selector of colour 0, which is fully transparent, so rows show no
		// separator lines and no press highlight.
		this.firstList.setDivider(null);
		this.secondList.setDivider(null);
		this.firstList.setSelector(new ColorDrawable(0));
		this.secondList.setSelector(new ColorDrawable(0));
		this.firstList.setAdapter(this.firstAdapter);
		this.secondList.setAdapter(this.secondAdapter);
		this.tabOneText = (TextView) view.findViewById(R.id.tab1);
		this.tabTwoText = (TextView) view.findViewById(R.id.tab2);
		this.tabOneText.setOnClickListener(this);
		this.tabTwoText.setOnClickListener(this);
		this.tabOneIndicator = view.findViewById(R.id.tabIndicator1);
		this.tabTwoIndicator = view.findViewById(R.id.tabIndicator2);
		this.pager = (CustomViewPager) view.findViewById(R.id.pager);

		this.pageViews = new ArrayList<View>();
		this.pageViews.add(firstList);
		this.pageViews.add(secondList);

		this.pageOneView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_singlerankpage, null);
		this.pageTwoView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_singlerankpage, null);
		// 三个 102dp 的栏位之外的宽度由四个间隔平分
		this.pageOneView.findViewById(R.id.contentLayout).getLayoutParams().width = (DimenUtil.getScreenWidth() - DimenUtil.dpToPx(102.0F) * 3) / 4;
		// The same gap goes to rankThreeSpace, and then both widths are set again for page two.
		// Example: on a 1080 px wide screen where dpToPx(102) gives 306, 1080 - 918 = 162, and 162
		// / 4 gives 40 px, because integer division drops the remainder.
		this.pageOneView.findViewById(R.id.rankThreeSpace).getLayoutParams().width = (DimenUtil.getScreenWidth() - DimenUtil.dpToPx(102.0F) * 3) / 4;
		this.pageTwoView.findViewById(R.id.contentLayout).getLayoutParams().width = (DimenUtil.getScreenWidth() - DimenUtil.dpToPx(102.0F) * 3) / 4;
		this.pageTwoView.findViewById(R.id.rankThreeSpace).getLayoutParams().width = (DimenUtil.getScreenWidth() - DimenUtil.dpToPx(102.0F) * 3) / 4;
		// Each podium becomes the header of its own list, so page one's podium lives in firstList
		// and page two's in secondList.
		this.firstList.addHeader(this.pageOneView);
		this.secondList.addHeader(this.pageTwoView);

		// The pager adapter is built from pageViews, so its pages follow that list's order.
		RankPagerAdapter adapter = new RankPagerAdapter(this.pageViews);
		this.pager.setAdapter(adapter);
		this.pager.setOnPageChangeListener(new PageChangeListener(this));
		// Tab one's indicator starts selected and tab two's does not, marking page 0 as current.
		this.tabOneIndicator.setSelected(true);
		this.tabTwoIndicator.setSelected(false);
		this.myRankText = (TextView) view.findViewById(R.id.rankText);
		ServiceLocator.get(RankEventService.class).requestRank(new RankEventListener(this, this));
		// bindPageViews must run after both headers are inflated. The fill methods use the slot
		// fields it sets without null checks, so they cannot run before this point.
		bindPageViews();
		// Loading needs both a created view and a visible page. This flag is set last, so the list
		// views and listeners already exist when loadIfReady can start a refresh. A new view has
		// new lists, so they load once again.
		this.dataLoaded = false;
		this.viewCreated = true;
		loadIfReady();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// super stores the hint and getUserVisibleHint reads it back. This can be called before
		// onCreateView; in that case only the flag is stored, and the load waits until
		// onCreateView calls loadIfReady.
		super.setUserVisibleHint(isVisibleToUser);

		if (getUserVisibleHint()) {
			this.visibleToUser = true;
			loadIfReady();
		} else {
			// Becoming hidden only clears the flag; nothing already started is cancelled here.
			this.visibleToUser = false;
		}
	}

	/**
	 * dataLoaded is cleared only when a view is created. Automatic loading therefore happens at
	 * most once per view; later refreshes come from pulling the list.
	 */
	private void loadIfReady() {
		// Example: the hint true arrives first, giving visibleToUser true and viewCreated false,
		// so nothing loads. onCreateView then sets viewCreated and calls here, and the load runs.
		// A later hint true finds dataLoaded true and does nothing.
		if (viewCreated && visibleToUser && !dataLoaded) {
			loadRankData();
		}
	}

	private void bindPageViews() {
		this.pageOneEmpty = pageOneView.findViewById(R.id.mEmptyView);
		this.pageOneRank1Avatar = (RoundImageView) this.pageOneView.findViewById(R.id.rankOneIcon);
		this.pageOneRank1Container = this.pageOneView.findViewById(R.id.rankOneContainer);
		this.pageOneRank1Name = (TextView) this.pageOneView.findViewById(R.id.rankOneName);
		this.pageOneRank1Score = (TextView) this.pageOneView.findViewById(R.id.rankOneScore);
		this.pageOneRank1Crown = this.pageOneView.findViewById(R.id.rankOneCrown);
		this.pageOneRank1SelfMark = this.pageOneView.findViewById(R.id.rankOneSelfMark);
		this.pageOneRank1SelfBadge = this.pageOneView.findViewById(R.id.rankOneSelfBadge);
		this.pageOneRank1Medal = this.pageOneView.findViewById(R.id.rankOneMedal);
		this.pageOneRank1MedalImage = (ImageView) this.pageOneView.findViewById(R.id.rankOneMedalImage);
		this.pageOneRank2Avatar = (RoundImageView) this.pageOneView.findViewById(R.id.rankTwoIcon);
		this.pageOneRank2Container = this.pageOneView.findViewById(R.id.rankTwoContainer);
		this.pageOneRank2Name = (TextView) this.pageOneView.findViewById(R.id.rankTwoName);
		this.pageOneRank2Score = (TextView) this.pageOneView.findViewById(R.id.rankTwoScore);
		this.pageOneRank2Crown = this.pageOneView.findViewById(R.id.rankTwoCrown);
		this.pageOneRank2SelfMark = this.pageOneView.findViewById(R.id.rankTwoSelfMark);
		this.pageOneRank2SelfBadge = this.pageOneView.findViewById(R.id.rankTwoSelfBadge);
		this.pageOneRank2Medal = this.pageOneView.findViewById(R.id.rankTwoMedal);
		this.pageOneRank2MedalImage = (ImageView) this.pageOneView.findViewById(R.id.rankTwoMedalImage);
		this.pageOneRank3Avatar = (RoundImageView) this.pageOneView.findViewById(R.id.rankThreeIcon);
		this.pageOneRank3Container = this.pageOneView.findViewById(R.id.rankThreeContainer);
		this.pageOneRank3Name = (TextView) this.pageOneView.findViewById(R.id.rankThreeName);
		this.pageOneRank3Score = (TextView) this.pageOneView.findViewById(R.id.rankThreeScore);
		this.pageOneRank3Crown = this.pageOneView.findViewById(R.id.rankThreeCrown);
		this.pageOneRank3SelfBadge = this.pageOneView.findViewById(R.id.rankThreeSelfBadge);
		this.pageOneRank3SelfMark = this.pageOneView.findViewById(R.id.rankThreeSelfMark);
		this.pageOneRank3Medal = this.pageOneView.findViewById(R.id.rankThreeMedal);
		this.pageOneRank3MedalImage = (ImageView) this.pageOneView.findViewById(R.id.rankThreeMedalImage);

		// Page Two views
		this.pageTwoEmpty = pageTwoView.findViewById(R.id.mEmptyView);
		this.pageTwoRank1Avatar = (RoundImageView) this.pageTwoView.findViewById(R.id.rankOneIcon);
		this.pageTwoRank1Container = this.pageTwoView.findViewById(R.id.rankOneContainer);
		this.pageTwoRank1Name = (TextView) this.pageTwoView.findViewById(R.id.rankOneName);
		this.pageTwoRank1Score = (TextView) this.pageTwoView.findViewById(R.id.rankOneScore);
		this.pageTwoRank1Crown = this.pageTwoView.findViewById(R.id.rankOneCrown);
		this.pageTwoRank1SelfMark = this.pageTwoView.findViewById(R.id.rankOneSelfMark);
		this.pageTwoRank1SelfBadge = this.pageTwoView.findViewById(R.id.rankOneSelfBadge);
		this.pageTwoRank1Medal = this.pageTwoView.findViewById(R.id.rankOneMedal);
		this.pageTwoRank1MedalImage = (ImageView) this.pageTwoView.findViewById(R.id.rankOneMedalImage);
		this.pageTwoRank2Avatar = (RoundImageView) this.pageTwoView.findViewById(R.id.rankTwoIcon);
		this.pageTwoRank2Container = this.pageTwoView.findViewById(R.id.rankTwoContainer);
		this.pageTwoRank2Name = (TextView) this.pageTwoView.findViewById(R.id.rankTwoName);
		this.pageTwoRank2Score = (TextView) this.pageTwoView.findViewById(R.id.rankTwoScore);
		this.pageTwoRank2Crown = this.pageTwoView.findViewById(R.id.rankTwoCrown);
		this.pageTwoRank2SelfBadge = this.pageTwoView.findViewById(R.id.rankTwoSelfBadge);
		this.pageTwoRank2SelfMark = this.pageTwoView.findViewById(R.id.rankTwoSelfMark);
		this.pageTwoRank2Medal = this.pageTwoView.findViewById(R.id.rankTwoMedal);
		this.pageTwoRank2MedalImage = (ImageView) this.pageTwoView.findViewById(R.id.rankTwoMedalImage);
		this.pageTwoRank3Avatar = (RoundImageView) this.pageTwoView.findViewById(R.id.rankThreeIcon);
		this.pageTwoRank3Container = this.pageTwoView.findViewById(R.id.rankThreeContainer);
		this.pageTwoRank3Name = (TextView) this.pageTwoView.findViewById(R.id.rankThreeName);
		this.pageTwoRank3Score = (TextView) this.pageTwoView.findViewById(R.id.rankThreeScore);
		this.pageTwoRank3Crown = this.pageTwoView.findViewById(R.id.rankThreeCrown);
		this.pageTwoRank3SelfBadge = this.pageTwoView.findViewById(R.id.rankThreeSelfBadge);
		this.pageTwoRank3SelfMark = this.pageTwoView.findViewById(R.id.rankThreeSelfMark);
		this.pageTwoRank3Medal = this.pageTwoView.findViewById(R.id.rankThreeMedal);
		this.pageTwoRank3MedalImage = (ImageView) this.pageTwoView.findViewById(R.id.rankThreeMedalImage);
		// The medal images are fixed here: gold for slot 1, silver for slot 2, copper for slot 3.
		// The fill methods only show or hide them and never change the image.
		this.pageOneRank1MedalImage.setImageResource(R.drawable.rank_plate_gold);
		this.pageOneRank2MedalImage.setImageResource(R.drawable.rank_plate_silver);
		this.pageOneRank3MedalImage.setImageResource(R.drawable.rank_plate_copper);
		this.pageTwoRank1MedalImage.setImageResource(R.drawable.rank_plate_gold);
		this.pageTwoRank2MedalImage.setImageResource(R.drawable.rank_plate_silver);
		this.pageTwoRank3MedalImage.setImageResource(R.drawable.rank_plate_copper);
	}

	private void fillFirstPage(List<RankEntry> ranks) {
		// The current user's uid picks out their own entry among the three; this needs
		// getCurrentUser to return a user.
		int selfUserId = ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
		// Every slot is reset first: crowns, medals and self markers are hidden, listeners are
		// cleared and containers are made INVISIBLE. Without this, a second call would keep the
		// previous result's markers and listeners on slots it no longer fills.
		this.pageOneRank1Crown.setVisibility(View.GONE);
		this.pageOneRank2Crown.setVisibility(View.GONE);
		this.pageOneRank3Crown.setVisibility(View.GONE);
		this.pageOneRank1Medal.setVisibility(View.GONE);
		this.pageOneRank1MedalImage.setVisibility(View.GONE);
		this.pageOneRank2Medal.setVisibility(View.GONE);
		this.pageOneRank2MedalImage.setVisibility(View.GONE);
		this.pageOneRank3Medal.setVisibility(View.GONE);
		this.pageOneRank3MedalImage.setVisibility(View.GONE);
		this.pageOneRank1SelfBadge.setVisibility(View.GONE);
		this.pageOneRank1SelfMark.setVisibility(View.GONE);
		this.pageOneRank2SelfBadge.setVisibility(View.GONE);
		this.pageOneRank2SelfMark.setVisibility(View.GONE);
		this.pageOneRank3SelfMark.setVisibility(View.GONE);
		this.pageOneRank3SelfBadge.setVisibility(View.GONE);
		this.pageOneRank1Container.setOnClickListener(null);
		// INVISIBLE rather than GONE, so an unfilled slot keeps its space and the filled slots do
		// not shift.
		this.pageOneRank1Container.setVisibility(View.INVISIBLE);
		this.pageOneRank2Container.setOnClickListener(null);
		this.pageOneRank2Container.setVisibility(View.INVISIBLE);
		this.pageOneRank3Container.setOnClickListener(null);
		this.pageOneRank3Container.setVisibility(View.INVISIBLE);

		// With one or two entries, only that many slots are filled. The remaining slots stay
		// hidden and keep no click listener, because of the reset above.
		if (ranks.size() == 0) {
			this.pageOneEmpty.setVisibility(View.VISIBLE);
		} else {
			this.pageOneEmpty.setVisibility(View.GONE);

			// Each block takes the head of the list with remove(0), so the next block's size check
			// sees only what is left. The list must be mutable, or remove throws
			// UnsupportedOperationException. Example: with 5 entries, slots 1 to 3 get entries 0
			// to 2, and the caller's list keeps the last 2.
			if (ranks.size() > 0) {
				this.pageOneRank1Container.setVisibility(View.VISIBLE);
				this.pageOneRank1Score.setVisibility(View.VISIBLE);
				this.pageOneRank1Medal.setVisibility(View.VISIBLE);
				this.pageOneRank1MedalImage.setVisibility(View.VISIBLE);
				RankEntry rank1 = ranks.remove(0);
				String userName = ServiceLocator.get(ContactService.class).getDisplayName(rank1.getUid(), rank1.getNickname());
				this.pageOneRank1Name.setText(userName);
				ImageLoader.displayImageWithDefault(rank1.getHeadUrl(), this.pageOneRank1Avatar, R.drawable.default_avatar);

				// The user's own slot gets the badge and mark but no click listener, so the reset
				// leaves it unclickable. Any other user's slot gets a listener built from this
				// fragment and that entry.
				if (selfUserId == rank1.getUid()) {
					this.pageOneRank1SelfBadge.setVisibility(View.VISIBLE);
					this.pageOneRank1SelfMark.setVisibility(View.VISIBLE);
				} else {
					this.pageOneRank1SelfBadge.setVisibility(View.GONE);
					this.pageOneRank1SelfMark.setVisibility(View.GONE);
					this.pageOneRank1Container.setOnClickListener(new FirstRankClickListener(this, rank1));
				}

				// Concatenating with "" makes a String, so setText receives text and not a number.
				this.pageOneRank1Score.setText("" + rank1.getScore());
			}

			// Runs only if a second entry is left. Example: with 2 entries this fills slot 2, the
			// list is then empty, and the next check skips slot 3.
			if (ranks.size() > 0) {
				this.pageOneRank2Container.setVisibility(View.VISIBLE);
				this.pageOneRank2Score.setVisibility(View.VISIBLE);
				this.pageOneRank2Medal.setVisibility(View.VISIBLE);
				this.pageOneRank2MedalImage.setVisibility(View.VISIBLE);
				RankEntry rank2 = ranks.remove(0);
				String userName = ServiceLocator.get(ContactService.class).getDisplayName(rank2.getUid(), rank2.getNickname());
				this.pageOneRank2Name.setText(userName);
				ImageLoader.displayImageWithDefault(rank2.getHeadUrl(), this.pageOneRank2Avatar, R.drawable.default_avatar);
				this.pageOneRank2Score.setText("" + rank2.getScore());

				if (selfUserId == rank2.getUid()) {
					this.pageOneRank2SelfBadge.setVisibility(View.VISIBLE);
					this.pageOneRank2SelfMark.setVisibility(View.VISIBLE);
				} else {
					this.pageOneRank2SelfBadge.setVisibility(View.GONE);
					this.pageOneRank2SelfMark.setVisibility(View.GONE);
					this.pageOneRank2Container.setOnClickListener(new SecondRankClickListener(this, rank2));
				}
			}

			// Reached with a third entry only; any entries after it stay in the caller's list
			// untouched.
			if (ranks.size() > 0) {
				this.pageOneRank3Container.setVisibility(View.VISIBLE);
				this.pageOneRank3Score.setVisibility(View.VISIBLE);
				this.pageOneRank3Medal.setVisibility(View.VISIBLE);
				this.pageOneRank3MedalImage.setVisibility(View.VISIBLE);
				RankEntry rank3 = ranks.remove(0);
				String userName = ServiceLocator.get(ContactService.class).getDisplayName(rank3.getUid(), rank3.getNickname());
				this.pageOneRank3Name.setText(userName);
				ImageLoader.displayImageWithDefault(rank3.getHeadUrl(), this.pageOneRank3Avatar, R.drawable.default_avatar);
				this.pageOneRank3Score.setText("" + rank3.getScore());

				if (selfUserId == rank3.getUid()) {
					this.pageOneRank3SelfMark.setVisibility(View.VISIBLE);
					this.pageOneRank3SelfBadge.setVisibility(View.VISIBLE);
				} else {
					this.pageOneRank3SelfMark.setVisibility(View.GONE);
					this.pageOneRank3SelfBadge.setVisibility(View.GONE);
					this.pageOneRank3Container.setOnClickListener(new ThirdRankClickListener(this, rank3));
				}
			}
		}
	}

	/**
	 * Fills the second podium with the same steps as fillFirstPage. It also removes up to three
	 * entries from the passed list, which must be non-null and mutable, and it needs a current
	 * user.
	 */
	private void fillSecondPage(List<RankEntry> ranks) {
		int selfUserId = ServiceLocator.get(UserSession.class).getCurrentUser().getUid();
		// Unlike page one, this reset also hides each slot's score; a filled slot shows it again
		// below.
		this.pageTwoRank1Score.setVisibility(View.GONE);
		this.pageTwoRank2Score.setVisibility(View.GONE);
		this.pageTwoRank3Score.setVisibility(View.GONE);
		this.pageTwoRank1Container.setOnClickListener(null);
		this.pageTwoRank1Container.setVisibility(View.INVISIBLE);
		this.pageTwoRank2Container.setOnClickListener(null);
		this.pageTwoRank2Container.setVisibility(View.INVISIBLE);
		this.pageTwoRank3Container.setOnClickListener(null);
		this.pageTwoRank3Container.setVisibility(View.INVISIBLE);
		this.pageTwoRank1Medal.setVisibility(View.GONE);
		this.pageTwoRank1MedalImage.setVisibility(View.GONE);
		this.pageTwoRank2Medal.setVisibility(View.GONE);
		this.pageTwoRank2MedalImage.setVisibility(View.GONE);
		this.pageTwoRank3Medal.setVisibility(View.GONE);
		this.pageTwoRank3MedalImage.setVisibility(View.GONE);
		this.pageTwoRank1SelfBadge.setVisibility(View.GONE);
		this.pageTwoRank1SelfMark.setVisibility(View.GONE);
		this.pageTwoRank2SelfBadge.setVisibility(View.GONE);
		this.pageTwoRank2SelfMark.setVisibility(View.GONE);
		this.pageTwoRank3SelfMark.setVisibility(View.GONE);
		this.pageTwoRank3SelfBadge.setVisibility(View.GONE);

		// An empty list shows the empty view. Otherwise each block below takes the next entry from
		// the front of the list while any remain.
		if (ranks.size() == 0) {
			this.pageTwoEmpty.setVisibility(View.VISIBLE);
		} else {
			this.pageTwoEmpty.setVisibility(View.GONE);

			if (ranks.size() > 0) {
				this.pageTwoRank1Container.setVisibility(View.VISIBLE);
				this.pageTwoRank1Score.setVisibility(View.VISIBLE);
				this.pageTwoRank1Medal.setVisibility(View.VISIBLE);
				this.pageTwoRank1MedalImage.setVisibility(View.VISIBLE);
				RankEntry rank1 = ranks.remove(0);
				String userName = ServiceLocator.get(ContactService.class).getDisplayName(rank1.getUid(), rank1.getNickname());
				this.pageTwoRank1Name.setText(userName);
				ImageLoader.displayImageWithDefault(rank1.getHeadUrl(), this.pageTwoRank1Avatar, R.drawable.default_avatar);
				this.pageTwoRank1Score.setText("" + rank1.getScore());

				// Own entry: badge and mark only, and no listener. Any other entry: a listener
				// built from this fragment and that entry.
				if (selfUserId == rank1.getUid()) {
					this.pageTwoRank1SelfBadge.setVisibility(View.VISIBLE);
					this.pageTwoRank1SelfMark.setVisibility(View.VISIBLE);
				} else {
					this.pageTwoRank1SelfBadge.setVisibility(View.GONE);
					this.pageTwoRank1SelfMark.setVisibility(View.GONE);
					this.pageTwoRank1Container.setOnClickListener(new PageTwoFirstRankClickListener(this, rank1));
				}
			}

			if (ranks.size() > 0) {
				this.pageTwoRank2Container.setVisibility(View.VISIBLE);
				this.pageTwoRank2Score.setVisibility(View.VISIBLE);
				this.pageTwoRank2Medal.setVisibility(View.VISIBLE);
				this.pageTwoRank2MedalImage.setVisibility(View.VISIBLE);
				RankEntry rank2 = ranks.remove(0);
				String userName = ServiceLocator.get(ContactService.class).getDisplayName(rank2.getUid(), rank2.getNickname());
				this.pageTwoRank2Name.setText(userName);
				ImageLoader.displayImageWithDefault(rank2.getHeadUrl(), this.pageTwoRank2Avatar, R.drawable.default_avatar);
				this.pageTwoRank2Score.setText("" + rank2.getScore());

				if (selfUserId == rank2.getUid()) {
					this.pageTwoRank2SelfBadge.setVisibility(View.VISIBLE);
					this.pageTwoRank2SelfMark.setVisibility(View.VISIBLE);
				} else {
					this.pageTwoRank2SelfBadge.setVisibility(View.GONE);
					this.pageTwoRank2SelfMark.setVisibility(View.GONE);
					this.pageTwoRank2Container.setOnClickListener(new PageTwoSecondRankClickListener(this, rank2));
				}
			}

			if (ranks.size() > 0) {
				this.pageTwoRank3Container.setVisibility(View.VISIBLE);
				this.pageTwoRank3Score.setVisibility(View.VISIBLE);
				this.pageTwoRank3Medal.setVisibility(View.VISIBLE);
				this.pageTwoRank3MedalImage.setVisibility(View.VISIBLE);
				RankEntry rank3 = ranks.remove(0);
				String userName = ServiceLocator.get(ContactService.class).getDisplayName(rank3.getUid(), rank3.getNickname());
				this.pageTwoRank3Name.setText(userName);
				ImageLoader.displayImageWithDefault(rank3.getHeadUrl(), this.pageTwoRank3Avatar, R.drawable.default_avatar);
				this.pageTwoRank3Score.setText("" + rank3.getScore());

				if (selfUserId == rank3.getUid()) {
					this.pageTwoRank3SelfMark.setVisibility(View.VISIBLE);
					this.pageTwoRank3SelfBadge.setVisibility(View.VISIBLE);
				} else {
					this.pageTwoRank3SelfMark.setVisibility(View.GONE);
					this.pageTwoRank3SelfBadge.setVisibility(View.GONE);
					this.pageTwoRank3Container.setOnClickListener(new PageTwoThirdRankClickListener(this, rank3));
				}
			}
		}
	}

	private void loadRankData() {
		// Both lists refresh by pulling only, with loading more turned off. Each list gets its
		// refresh listener before startRefresh, so the refresh started here already has it in
		// place.
		this.firstList.setCanLoadMore(false);
		this.firstList.setCanRefresh(true);
		this.firstList.setOnRefreshListener(new FirstListRefreshListener(this));
		this.firstList.startRefresh();
		this.secondList.setCanRefresh(true);
		this.secondList.setCanLoadMore(false);
		this.secondList.setOnRefreshListener(new SecondListRefreshListener(this));
		this.secondList.startRefresh();
		// Set only after both refreshes have started.
		this.dataLoaded = true;
	}

	@Override
	public void onClick(View v) {
		// Tab ids map to pager pages 0 and 1; false jumps to the page without smooth scrolling.
		// The tab indicators are not changed here.
		switch (v.getId()) {
		case R.id.tab1:
			this.pager.setCurrentItem(0, false);
			break;
		case R.id.tab2:
			this.pager.setCurrentItem(1, false);
		}
	}

}
