/*
 * Builds the user's own profile page: name, id, avatar, level with an exp bar, counts of coins,
 * gold, roses and diamonds, up to four followed-game icons and a red dot for unclaimed welfare.
 * onCreate fetches the game manager, the user service and the cached userInfo. onCreateView then
 * inflates the layout, fills every view from those services in initViews and asks for login info.
 * onCreateView also registers listener objects on EventCenter under fixed keys, and onDestroyView
 * unregisters the same pairs. onResume asks again for user info and welfare data, and the listener
 * classes reach private views and methods through the static methods at the end.
 */
package com.valnetec.coco.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.clan.ClanMarkView;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.core.manager.model.MyFollowGameInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ResultData;
import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.AppLogger;
import unnamed.UserInfoListener;
import unnamed.ClanEventListener;
import unnamed.CommonConfigListener;
import unnamed.TaskCompleteListener;
import unnamed.RoseCountListener;
import unnamed.AccountInfoListener;
import unnamed.WelfareCountListener;
import unnamed.WelfareRefreshListener;
import unnamed.AccountUpdateListener;
import unnamed.LevelUpListener;
import unnamed.DiamondCountListener;
import unnamed.ExpBarRedraw;
import unnamed.LoginInfoListener;
import unnamed.WelfareClickListener;
import unnamed.ProfileClickListener;
import unnamed.FollowClickListener;
import unnamed.SettingsClickListener;
import unnamed.TaskClickListener;
import unnamed.RosesClickListener;
import unnamed.GiftClickListener;
import unnamed.ShopClickListener;
import unnamed.ImageLoader;
import unnamed.UserService;
import unnamed.LoginService;
import unnamed.GameManager;
import unnamed.GiftService;
import unnamed.AccountService;
import unnamed.WelfareService;
import unnamed.ServiceLocator;
import unnamed.AccountInfo;
import unnamed.DiamondInfo;
import unnamed.EventKeys;
import unnamed.UpdateInfo;
import unnamed.UserInfo;
import unnamed.DimenUtil;

public class MeFragment extends BaseFragment
{
	protected final String TAG = "MeFragment";
	private TextView coinCountText;
	private ClanMarkView mClanMarkView;
	private TextView mDiamondCount;
	private ImageView mExpProgressStart;
	private ImageView mExpProgressThumb;
	private View mExpView;
	private TextView mLevel1;
	private TextView mLevel2;
	private TextView mLevelExpText;
	private View rosesView;
	private TextView userNameText;
	private TextView userIdText;
	private TextView coinText;
	private TextView userLevelText;
	private RelativeLayout profileLayout;
	private RelativeLayout followLayout;
	private RelativeLayout giftLayout;
	private RelativeLayout taskLayout;
    private RelativeLayout settingsLayout;
	private View welfareView;
	private RelativeLayout welfareLayout;
	private TextView mRosesView;
	private RelativeLayout shopLayout;
	private UserService accountManager;
	private GameManager gameManager;
	private ImageView userAvatarImage;
	/**
	 * Starts as the cached info from UserService and is replaced by updateUserInfo. It can be
	 * null, which initViews, refreshWelfare and updateLevelProgress check before use.
	 */
	private UserInfo userInfo;
	private TextView titleText;
	private LinearLayout gameLinearLayoutContainer;
	/**
	 * A copy of the manager's followed games, rebuilt by refreshFollowedGames and drawn by
	 * showGameIcons.
	 */
	private List<MyFollowGameInfo> followedGames;
	private View welfareRedDot;
	private TextView mContentGameChildHint;

	/**
	 * Listener instances are kept in fields so the same objects can be passed to unregister.
	 * commonConfigListener and clanEventListener each serve two event keys.
	 */
	private EventListener clanEventListener = new ClanEventListener(this);
	private EventListener commonConfigListener = new CommonConfigListener(this);
	private EventListener taskCompleteListener = new TaskCompleteListener(this);
	private EventListener<ResultData<Map>> roseCountListener = new RoseCountListener(this);

    private EventListener<AccountInfo> accountInfoListener = new AccountInfoListener(this);
	private EventListener<UpdateInfo> accountUpdateListener = new AccountUpdateListener(this);
	private EventListener levelUpListener = new LevelUpListener(this);
	private EventListener<DiamondInfo> diamondCountListener = new DiamondCountListener(this);

	/**
	 * Shared by the welfare layout and the rose view, so a tap on either acts the same.
	 */
	private View.OnClickListener welfareClickListener = new WelfareClickListener(this);

	/**
	 * Runs from onCreate, before initViews, because refreshFollowedGames reads gameManager and
	 * followedGames and the views are filled from userInfo.
	 */
	private void initManagers()
	{
		this.gameManager = ServiceLocator.get(GameManager.class);
		this.accountManager = ServiceLocator.get(UserService.class);
		this.followedGames = new ArrayList();
		this.userInfo = ServiceLocator.get(UserService.class).getUserInfo();
	}

	private void initViews()
	{
		// contentView must already hold the inflated layout; onCreateView assigns it just before
		// calling this.
		this.welfareRedDot = this.contentView.findViewById(R.id.me_layout_content_welfare_red_dot);
		this.userNameText = ((TextView)this.contentView.findViewById(R.id.me_layout_profile_name));
		this.userLevelText = ((TextView)this.contentView.findViewById(R.id.me_layout_profile_chat_level));
		this.mContentGameChildHint = ((TextView)this.contentView.findViewById(R.id.me_layout_game));
		this.userIdText = ((TextView)this.contentView.findViewById(R.id.me_layout_profile_id));
		this.profileLayout = ((RelativeLayout)this.contentView.findViewById(R.id.me_layout_profile));
		this.profileLayout.setOnClickListener(new ProfileClickListener(this));
		this.followLayout = ((RelativeLayout)this.contentView.findViewById(R.id.me_layout_follow));
		this.followLayout.setOnClickListener(new FollowClickListener(this));

        this.settingsLayout = ((RelativeLayout)this.contentView.findViewById(R.id.me_layout_settings));
        this.settingsLayout.setOnClickListener(new SettingsClickListener(this));
		this.taskLayout = ((RelativeLayout)this.contentView.findViewById(R.id.me_layout_task));
		this.taskLayout.setOnClickListener(new TaskClickListener(this));
		this.rosesView = this.contentView.findViewById(R.id.me_layout_receive_gift_count);
		this.rosesView.setOnClickListener(new RosesClickListener(this));
		this.coinText = ((TextView)this.contentView.findViewById(R.id.me_coin_count_id));
		// The coin count is read once here; refreshCounters redraws it later.
		int coinCount = ServiceLocator.get(AccountService.class).getCoinCount();
		this.coinText.setText("" + coinCount);
		this.giftLayout = ((RelativeLayout)this.contentView.findViewById(R.id.me_layout_gift));
		this.giftLayout.setOnClickListener(new GiftClickListener(this));
		this.gameLinearLayoutContainer = ((LinearLayout)this.contentView.findViewById(R.id.content_container_id));
		// The game container is looked up first, because showGameIcons clears and refills it.
		refreshFollowedGames();
		showGameIcons();
		this.shopLayout = ((RelativeLayout)this.contentView.findViewById(R.id.me_layout_shop));
		this.shopLayout.setOnClickListener(new ShopClickListener(this));
		this.userAvatarImage = ((ImageView)this.contentView.findViewById(R.id.me_layout_user_avatar));
		this.titleText = ((TextView)this.contentView.findViewById(R.id.me_title_id));
		AppLogger.debug(TAG, "正在获取我的等级:" + this.userInfo);
		// With no userInfo, the name, id, avatar and level keep the layout's own values, and the
		// diamond count below is skipped too.
		if (userInfo != null) {
			this.userNameText.setText(this.userInfo.getNickname());
			this.userIdText.setText(this.userInfo.getUserId() + "");
			// An empty avatar URL shows the default avatar without starting a load.
			if (!TextUtils.isEmpty(this.userInfo.avatarUrl)) {
				ImageLoader.displayImageWithDefault(this.userInfo.avatarUrl, this.userAvatarImage, R.drawable.default_user_avatar);		
			} else {
				this.userAvatarImage.setImageResource(R.drawable.default_user_avatar);
			}
			this.userLevelText.setText("Lv" + this.userInfo.getLevel());
			AppLogger.debug(TAG, "我当前的等级：" + this.userLevelText.getText());
		}
		this.welfareView = this.contentView.findViewById(R.id.me_layout_welfare);
		this.welfareLayout = ((RelativeLayout)this.contentView.findViewById(R.id.me_layout_welfare_layout));
		this.welfareLayout.setOnClickListener(this.welfareClickListener);
		this.mRosesView = ((TextView)this.contentView.findViewById(R.id.me_layout_welfare_rose_count));
		this.mRosesView.setText(String.valueOf(ServiceLocator.get(AccountService.class).getRoseCount()));
		this.contentView.findViewById(R.id.me_layout_welfare_rose_view).setOnClickListener(this.welfareClickListener);
		this.coinCountText = ((TextView)this.contentView.findViewById(R.id.me_layout_welfare_gift_count));
		// refreshGoldCount writes into coinCountText, which must be found first, just above.
		refreshGoldCount();
		this.mClanMarkView = ((ClanMarkView)this.contentView.findViewById(R.id.clan_title_mark));
		// The clan mark fills itself through refresh, and other classes reach it through
		// getClanMarkView.
		this.mClanMarkView.refresh();
		this.mDiamondCount = ((TextView)this.contentView.findViewById(R.id.me_layout_welfare_diamond_count));
		if (userInfo != null) this.mDiamondCount.setText(String.valueOf(this.userInfo.getDiamondCount()));
		this.mExpProgressStart = ((ImageView)findView(R.id.level_exp_progress_start));
		this.mExpProgressThumb = ((ImageView)findView(R.id.level_exp_progress_end));
		this.mExpView = findView(R.id.level_exp_progress);
		this.mLevel2 = ((TextView)findView(R.id.level2));
		this.mLevel1 = ((TextView)findView(R.id.level1));
		this.mLevelExpText = ((TextView)findView(R.id.level_exp));
		// Posting delays the drawing until the bar has been laid out. Before layout, getWidth
		// returns 0 and the fill would come out empty.
		this.mExpView.post(new ExpBarRedraw(this));
	}

	/**
	 * Login info is requested only for a logged-in account; otherwise the game hint is hidden at
	 * once.
	 */
	private void loadLoginInfo()
	{
		if (ServiceLocator.get(AccountService.class).isLoggedIn()) {
			ServiceLocator.get(LoginService.class).requestLoginInfo(new LoginInfoListener(this, this));	
		} else {
			this.mContentGameChildHint.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Clears before copying so the list never keeps stale games. A null result from the manager
	 * leaves the list empty, and showGameIcons then adds no icons.
	 */
	private void refreshFollowedGames() {
		List<MyFollowGameInfo> games = gameManager.getFollowedGames();
		this.followedGames.clear();
		if (games != null) {
			this.followedGames.addAll(games);
			AppLogger.debug(TAG, "GameManager当前我关注的游戏的数量:" + this.followedGames.size());
		}
	}

	private void observeAccount() {
		// Runs on every resume; the result goes to a UserInfoListener built with this fragment.
		ServiceLocator.get(UserService.class).requestUserInfo(1, new UserInfoListener(this, this));
	}

	private void refreshGoldCount() {
		// The gold count from GiftService is shown in coinCountText, not in coinText.
		long goldCount = ServiceLocator.get(GiftService.class).getGoldCount();
		this.coinCountText.setText(String.valueOf(goldCount));
	}


	/**
	 * When refreshAccount is true, account info is refreshed before the welfare count is requested.
	 * Welfare itself is requested only for a level above 0; a null userInfo keeps welfareLevel
	 * at -1 and skips it.
	 */
	private void refreshWelfare(boolean refreshAccount) {
		if (refreshAccount) {
			ServiceLocator.get(UserService.class).refreshAccountInfo();
		}
		// The welfare count is requested on every call, whatever the level.
		ServiceLocator.get(WelfareService.class).requestWelfareCount(new WelfareCountListener(this, this));
		int welfareLevel = -1;
		if (userInfo != null) {
			welfareLevel = userInfo.getWelfareLevel();
		}
		if (welfareLevel > 0) {
			ServiceLocator.get(WelfareService.class).requestWelfare(welfareLevel, new WelfareRefreshListener(this, this));
		}
	}

	/**
	 * The red dot follows the service's unclaimed count and is shown only above zero. The same
	 * count, zero included, is posted on EventCenter for other listeners.
	 */
	private void refreshWelfareCount() {
		int unclaimedCount = ServiceLocator.get(WelfareService.class).getUnclaimedCount();
		AppLogger.info(TAG, "我的福利，未领取数量：" + unclaimedCount);
		if (unclaimedCount > 0) {
			this.welfareRedDot.setVisibility(View.VISIBLE);
		} else {
			this.welfareRedDot.setVisibility(View.GONE);
		}

		EventCenter.getInstance().post("com.valnetec.core.manager.event.WelfareEvent.TYPE_ON_WELFARE_COUNT_UPDATE", Integer.valueOf(unclaimedCount));
	}

	private void updateLevelProgress() {
		if (userInfo == null) return;
		// A level-up exp of 0 skips the division below. The next-level label is hidden, the text
		// shows the exp alone, and the fill spans the whole track, which is the bar width less 13
		// dp.
		if (userInfo.getLevelUpExp() == 0) {
			 this.mLevel2.setVisibility(View.GONE);
			  this.mLevel1.setText("Lv" + this.userInfo.getLevel());
			  this.mLevelExpText.setText(this.userInfo.getExp() + "");
			  setExpProgressWidth(this.mExpView.getWidth() - DimenUtil.dpToPx(13.0F));
			  return;
		}
		this.mLevel2.setVisibility(View.VISIBLE);
		  this.mLevel1.setText("Lv" + this.userInfo.getLevel());
		  this.mLevel2.setText("Lv" + (1 + this.userInfo.getLevel()));
		  this.mLevelExpText.setText(this.userInfo.getExp() + "/" + this.userInfo.getLevelUpExp());
		  // 1.0F makes the ratio a float, so whole-number division does not cut it to 0. Example:
		  // exp 30, level-up exp 120, a 400 px bar and 13 dp at 26 px give a fill of 0.25 × 374 =
		  // 93.5, cast down to 93 px.
		  setExpProgressWidth((int)(1.0F * this.userInfo.getExp() / this.userInfo.getLevelUpExp() * (this.mExpView.getWidth() - DimenUtil.dpToPx(13.0F))));
	}

	/**
	 * The start image is 6.5 dp wider than the fill, and the thumb's left margin equals the fill,
	 * so the thumb sits at the fill's end. Both views must carry RelativeLayout.LayoutParams, or
	 * the casts fail.
	 */
	private void setExpProgressWidth(int maxWidth) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.mExpProgressStart.getLayoutParams();
		params.width = (maxWidth + DimenUtil.dpToPx(6.5F));
		this.mExpProgressStart.setLayoutParams(params);
		params = (RelativeLayout.LayoutParams)this.mExpProgressThumb.getLayoutParams();
		params.leftMargin = maxWidth;
		this.mExpProgressThumb.setLayoutParams(params);
	}

	private void showGameIcons() {
		// Removing the old views first keeps repeated calls from stacking duplicate icons.
		this.gameLinearLayoutContainer.removeAllViews();
		AppLogger.debug(TAG, "GameManager当前添加的游戏Icon,size:" + this.followedGames.size());
		// i starts at -1 and is raised before each icon, so the first icon is numbered 0 and the
		// loop stops after the icon numbered 3.
		int i = -1;
		Iterator<MyFollowGameInfo> iterator = followedGames.iterator();
		while (iterator.hasNext())
		{
			MyFollowGameInfo gameInfo = iterator.next();
			i++;
			// Inflated without attaching so the container's layout params apply; the view is then
			// added below.
			View contentGameView = LayoutInflater.from(getActivity()).inflate(R.layout.me_content_game_icon_item, this.gameLinearLayoutContainer, false);
			ImageView contentGameIcon = (ImageView)contentGameView.findViewById(R.id.me_content_game_icon_image);
			// A null logo, or one that is not a web address, falls back to default_game_logo.
			if ((gameInfo.getmGameLogoURL() != null) && (Patterns.WEB_URL.matcher(gameInfo.getmGameLogoURL()).matches())) {
				ImageLoader.displayImageWithDefault(gameInfo.getmGameLogoURL(), contentGameIcon, R.drawable.default_game_logo);
			} else {
				contentGameIcon.setImageResource(R.drawable.default_game_logo);
			}

			this.gameLinearLayoutContainer.addView(contentGameView);

			// At most four game icons are shown
			if (i == 3)
				break;
		}
	}

	/**
	 * userInfo must be non-null, because it is dereferenced at once. It is stored first so
	 * updateLevelProgress reads the new values.
	 */
	private void updateUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		if(!TextUtils.isEmpty(this.userInfo.avatarUrl)) {
			ImageLoader.displayImageWithDefault(this.userInfo.avatarUrl, this.userAvatarImage, R.drawable.default_user_avatar);
		} else {
			this.userAvatarImage.setImageResource(R.drawable.default_user_avatar);
		}
		this.userNameText.setText(this.userInfo.getNickname());
		this.userLevelText.setText("Lv" + this.userInfo.getLevel());
		// Redraws the exp bar through a post, as initViews does, so it shows the new level values.
		this.mExpView.post(new ExpBarRedraw(this));
		AppLogger.debug(TAG, "我当前的等级：" + this.userLevelText.getText());
		this.mDiamondCount.setText(String.valueOf(this.userInfo.getDiamondCount()));
		// initViews shows the bare number, but here the id is formatted through the
		// fragment_me_user_id string.
		this.userIdText.setText(getString(R.string.fragment_me_user_id, Integer.valueOf(this.userInfo.getUserId())));
		// Followed games are reloaded from the manager and the icons redrawn on every user update.
		refreshFollowedGames();
		showGameIcons();
	}

	/**
	 * initManagers runs here, once per fragment instance, so onCreateView can rely on its fields.
	 */
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		initManagers();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		AppLogger.debug(TAG, "onCreateView");
		// The view returned by the base class is not used. contentView is set to this layout
		// before initViews reads it.
		super.onCreateView(inflater, container, savedInstanceState);
		this.contentView = inflater.inflate(R.layout.fragment_me, container, false);
		initViews();
		loadLoginInfo();
		// Every key registered here is unregistered in onDestroyView with the same listener, so a
		// new key must be added in both places.
		EventCenter.getInstance().register("com.valnetec.core.manager.event.AccountEvent.TYPE_ON_ACCOUNT_INFO_UPDATED", this.accountInfoListener);
		EventCenter.getInstance().register(EventKeys.TYPE_ON_ACCOUNT_INFO_ORDER_STATE_UPDATED, this.accountUpdateListener);
		EventCenter.getInstance().register("com.valnetec.core.manager.event.AccountEvent.TYPE_ON_UPDATE_LEVEL", this.levelUpListener);
		EventCenter.getInstance().register("com.valnetec.core.manager.event.AccountEvent.TYPE_ON_MY_ACCOUNT_DIAMOND_CNT", this.diamondCountListener);
		EventCenter.getInstance().register("com.valnetec.core.manager.event.AccountEvent.TYPE_ON_TASK_COMPLETE_COUNT_UPDATE", this.taskCompleteListener);
		EventCenter.getInstance().register("com.valnetec.core.manager.event.GiftEvent.TYPE_ON_MY_RECIEVE_ROSE_COUNT_UPDATE", this.roseCountListener);
		EventCenter.getInstance().register("com.valnetec.core.manager.event.AccountEvent.TYPE_ON_COMMON_CONFIG_UPDATE", this.commonConfigListener);
		EventCenter.getInstance().register("com.valnetec.core.manager.event.MessageEvent.TYPE_ON_FIRST_PAY_UPDATE", this.commonConfigListener);
		EventCenter.getInstance().register("com.valnetec.core.manager.event.ClanEvent.TYPE_ON_JOIN_CLAN", this.clanEventListener);
		EventCenter.getInstance().register("com.valnetec.core.manager.event.ClanEvent.TYPE_ON_EXIT_CLAN", this.clanEventListener);
		return this.contentView;
	}

	public void onDestroy()
	{
		// Pending requests tied to this fragment are cancelled here as well as in onDestroyView.
		ServiceLocator.cancelRequests(this);
		super.onDestroy();
	}

	public void onDestroyView() {
		// Here the base teardown runs first, before the listeners are dropped and the requests
		// cancelled.
		super.onDestroyView();
		EventCenter.getInstance().unregister("com.valnetec.core.manager.event.AccountEvent.TYPE_ON_ACCOUNT_INFO_UPDATED", this.accountInfoListener);
		EventCenter.getInstance().unregister(EventKeys.TYPE_ON_ACCOUNT_INFO_ORDER_STATE_UPDATED, this.accountUpdateListener);
		EventCenter.getInstance().unregister("com.valnetec.core.manager.event.AccountEvent.TYPE_ON_UPDATE_LEVEL", this.levelUpListener);
		EventCenter.getInstance().unregister("com.valnetec.core.manager.event.AccountEvent.TYPE_ON_MY_ACCOUNT_DIAMOND_CNT", this.diamondCountListener);
		EventCenter.getInstance().unregister("com.valnetec.core.manager.event.AccountEvent.TYPE_ON_TASK_COMPLETE_COUNT_UPDATE", this.taskCompleteListener);
		EventCenter.getInstance().unregister("com.valnetec.core.manager.event.GiftEvent.TYPE_ON_MY_RECIEVE_ROSE_COUNT_UPDATE", this.roseCountListener);
		EventCenter.getInstance().unregister("com.valnetec.core.manager.event.AccountEvent.TYPE_ON_COMMON_CONFIG_UPDATE", this.commonConfigListener);
		EventCenter.getInstance().unregister("com.valnetec.core.manager.event.MessageEvent.TYPE_ON_FIRST_PAY_UPDATE", this.commonConfigListener);
		EventCenter.getInstance().unregister("com.valnetec.core.manager.event.ClanEvent.TYPE_ON_JOIN_CLAN", this.clanEventListener);
		EventCenter.getInstance().unregister("com.valnetec.core.manager.event.ClanEvent.TYPE_ON_EXIT_CLAN", this.clanEventListener);
		ServiceLocator.cancelRequests(this);
	}

	public void onResume()
	{
		// Each resume asks for fresh user info, and refreshWelfare refreshes account info before
		// requesting welfare.
		super.onResume();
		observeAccount();
		refreshWelfare(true);
	}

	/**
	 * Static bridges let listener objects built with this fragment call its private methods.
	 */
	public static void updateUserInfo(MeFragment f, UserInfo userInfo) {
		f.updateUserInfo(userInfo);
	}

	/** Draws the exp bar; ExpBarRedraw posts it to the bar, so that the bar's width is known. */
	public static void updateLevelProgress(MeFragment f) {
		f.updateLevelProgress();
	}

	public static void refreshWelfareCount(MeFragment f) {
		f.refreshWelfareCount();
	}

	/** Redraws the coin, gold and rose counts. */
	public static void refreshCounters(MeFragment f) {
		// Coin and rose counts are read from AccountService, and gold from GiftService.
		f.coinText.setText("" + ServiceLocator.get(AccountService.class).getCoinCount());
		f.mRosesView.setText(String.valueOf(ServiceLocator.get(AccountService.class).getRoseCount()));
		f.refreshGoldCount();
	}

	/**
	 * These accessors hand private views to other classes; each view is null until initViews has
	 * run.
	 */
	public static TextView getGameHintView(MeFragment f) {
		return f.mContentGameChildHint;
	}

	public static TextView getDiamondCountView(MeFragment f) {
		return f.mDiamondCount;
	}

	public static ClanMarkView getClanMarkView(MeFragment f) {
		return f.mClanMarkView;
	}
}
