/*
 * Shows a pull-to-refresh list of voice teams under a header holding a looping image banner, a row
 * of tabs for the user's followed games, filter tags and a create-team button. When the view is
 * created, the fragment registers five event listeners, builds the header, fills the tabs from the
 * game manager, queries the first page of teams and requests banner data. onDestroyView cancels
 * this fragment's requests and unregisters the same listener objects. Which team query runs
 * depends on uiSelectedType and, in filter mode, on voiceTeamType; both are set through the static
 * accessors at the end of the class. A single reusable tip dialog replaces team listing and team
 * creation while the service's switch is on.
 */
package com.valnetec.coco.voice.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.ui.VTBannerLayout;
import com.valnetec.coco.voice.activity.CreateVoiceTeamActivity;
import com.valnetec.core.CocoCoreApplication;
import com.valnetec.core.manager.model.MyFollowGameInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.BannerItemListener;
import unnamed.LoadMoreListener;
import unnamed.RefreshListener;
import unnamed.ToastUtil;
import unnamed.ImageLoader;
import unnamed.VoiceTeamListAdapter;
import unnamed.BannerDataCallback;
import unnamed.RefreshQueryCallback;
import unnamed.GameTabClickListener;
import unnamed.BannerItemClickListener;
import unnamed.LoadMoreHandler;
import unnamed.RefreshHandler;
import unnamed.DialogConfirmListener;
import unnamed.CreateTeamEventListener;
import unnamed.FreeTeamEventListener;
import unnamed.RefreshUiEventListener;
import unnamed.FilterConditionEventListener;
import unnamed.RefreshBannerEventListener;
import unnamed.MainClickListener;
import unnamed.TeamListCallback;
import unnamed.TeamQueryCallback;
import unnamed.GameManager;
import unnamed.DataCallback;
import unnamed.TeamService;
import unnamed.ServiceLocator;
import unnamed.FilterConditionEvent;
import unnamed.RefreshBannerEvent;
import unnamed.RefreshUiEvent;
import unnamed.BannerItem;
import unnamed.TeamItem;
import unnamed.UserSession;
import unnamed.StatisticsAgent;
import unnamed.TeamEvent;
import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.AppLogger;

/**
 * Fragment integrating the list of Voice Teams
 */
public class VoiceTeamEntryFragment1 extends BaseFragment {

    //  VoiceTeamListAdapter Delegate
    private VoiceTeamListAdapter listAdapter;
    /**
     * The same list instance is handed to the adapter in initData, so changes made through
     * getTeamList are what the adapter renders.
     */
    private List<TeamItem> teamList;
    private PullToRefreshListView listView;
    //  VTBannerLayout Delegate
    private List<BannerItem> bannerList;
    /**
     * Looked up as a fragment by id, so it can be null; startBanner, stopBanner and updateBanner
     * each check for that before use.
     */
    private VTBannerLayout bannerLayout;
    /**
     * This and filterTagView are shown one at a time; updateConditionText swaps them depending on
     * whether a filter type is set.
     */
    private View defaultTagView;
    private View filterTagView;
    private TextView conditionText;
    /**
     * This is the create-team button taken from the list header, not a list footer; clicks go to
     * the main click listener.
     */
    private View footerView;
    private TextView typeFilterButton;
    private TextView gameFilterButton;
    /**
     * Visible only when the latest banner update brought no items.
     */
    private ImageView emptyImage;
    //  Header of the list
    private LinearLayout gameTabContainer;
    /**
     * Stays the first child of gameTabContainer, because refreshFollowedGameTabs re-adds it right
     * after clearing the row.
     */
    private View allTab;
    /**
     * Shown only in standalone-game mode; both the all-games branch of queryTeams and
     * updateConditionText hide it.
     */
    private View gameSelectedBar;
    private ImageView headerIcon;
    private TextView gameNameText;
    // Set once banner data has been shown
    private boolean dataLoaded;
    /**
     * Tab view that belongs to selectedGame; setSelectedGame sets both together, and selectGameTab
     * highlights it in standalone mode.
     */
    private View gameTabView;
    /**
     * Set to false in initData and read only by the debug log in queryTeams.
     */
    private boolean spFlag;
    public TeamService teamService;
    GameManager gameInfoManager;
    /**
     * Built once in onCreate and reused; showTipDialog only replaces its texts.
     */
    private Dialog tipDialog;
    private View dialogView;
    private TextView dialogTitle;
    private TextView dialogMessage;
    private TextView dialogConfirmButton;
    //  Game of the selected standalone tab
    private MyFollowGameInfo selectedGame;
    // Extra query parameters
    private Map queryParams;

    /**
     * Rebuilt from the game manager on each tab refresh; each entry also becomes the tag of its
     * tab view.
     */
    private List<MyFollowGameInfo> followedGames;
    //  Selected tab type
    private int uiSelectedType = TEAM_TYPE_ALL_GAME;
    // Filter Options
    private int voiceTeamType = TEAMLIST_DEFAULT_ACTIVE;
    /**
     * filterFlag, pendingGameName and filterKeyword are only written, by their initializers and
     * resetFilters, and are not read anywhere in this class.
     */
    private int filterFlag = -1;
    private String filterGameName = null;
    private String pendingGameName = null;
    private String gameZoneName = null;
    /**
     * Set to -1 when no zone is chosen; applyFilter stores it and getFilterCondition hands it
     * back.
     */
    private int zoneId = -1;
    private String filterKeyword = null;
    // Banner query callback
    private DataCallback<List<BannerItem>> bannerCallback = new BannerDataCallback(this, this);
    // Listener/Event Delegates
    private EventListener<TeamEvent> createTeamEventListener = new CreateTeamEventListener(this);
    private EventListener<TeamEvent> freeTeamEventListener = new FreeTeamEventListener(this);
    private EventListener<RefreshUiEvent> refreshUiListener = new RefreshUiEventListener(this);
    private EventListener<FilterConditionEvent> filterConditionListener = new FilterConditionEventListener(this);
    private EventListener<RefreshBannerEvent> refreshBannerListener = new RefreshBannerEventListener(this);
    private View.OnClickListener mainClickListener = new MainClickListener(this);
    /**
     * teamQueryCallback serves the first load in onCreateView; refreshQueryCallback is reachable
     * only through getRefreshQueryCallback.
     */
    private DataCallback<Map> teamQueryCallback = new TeamQueryCallback(this, this);
    private DataCallback<Map> refreshQueryCallback = new RefreshQueryCallback(this, this);
    // Game tab click listener
    private View.OnClickListener gameTabClickListener = new GameTabClickListener(this);
    private BannerItemListener bannerItemListener = new BannerItemClickListener(this);
    /**
     * Both listeners are attached to the list in initViews, for load-more and pull-to-refresh
     * gestures.
     */
    private LoadMoreListener loadMoreListener = new LoadMoreHandler(this);
    private RefreshListener refreshListener = new RefreshHandler(this);
    /**
     * TEAMLIST_ constants are voiceTeamType codes; TEAM_TYPE_ constants further down are
     * uiSelectedType modes.
     */
    private static final int TEAMLIST_DEFAULT_ACTIVE = -1;
    static final int TEAMLIST_ALL = 0;
    private static final int TEAMLIST_GAME = 1;
    private static final int TEAMLIST_GAME_ZONE = 4;
    private static final int TEAM_TYPE_ALL_GAME = 0;
    private static final int TEAM_TYPE_STANDALONE_GAME = 1;
    private static final int TEAM_TYPE_SYNTHESIS_GAME = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Data and the dialog are built once per fragment instance, before any view exists, so the
        // adapter and lists outlive a recreated view.
        super.onCreate(savedInstanceState);
        initData();
        initDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reset because a newly inflated view holds no banner content until updateBanner runs.
        dataLoaded = false;
        rootView = inflater.inflate(R.layout.fragment_voice_team_entry, container, false);
        // Register event listeners
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_ON_REFRESH_VT_BANNER", refreshBannerListener);
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_ON_REFRESH_VT_UI", refreshUiListener);
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_ON_FILTER_VT_CONDITION", filterConditionListener);
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_BANNER_MATCH_FREE_VOICE_TEAM", freeTeamEventListener);
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_BANNER_CREATE_VOICE_TEAM", createTeamEventListener);
        // Order matters: rootView must be inflated before bindBackButton, and initViews must run
        // before refreshFollowedGameTabs and queryTeams, which use gameTabContainer, allTab and
        // gameSelectedBar.
        bindBackButton();
        initViews();
        refreshFollowedGameTabs();
        // The first load passes false, so no progress toast is shown.
        queryTeams(teamQueryCallback, false);
        subscribeBannerData();
        return rootView;
    }

    @Override
    protected void bindBackButton() {
        // headerImage and rootView are base-class fields; this override wires the back icon to the
        // shared main click listener.
        headerImage = (ImageView) rootView.findViewById(R.id.iv_back);
        headerImage.setOnClickListener(mainClickListener);
    }

    private void initData() {
        teamService = ServiceLocator.get(TeamService.class);
        gameInfoManager = ServiceLocator.get(GameManager.class);
        // The adapter gets the shared teamList and the team service before any view exists.
        listAdapter = new VoiceTeamListAdapter(getActivity());
        teamList = new ArrayList<>();
        listAdapter.setTeamList(teamList);
        listAdapter.setTeamService(teamService);
        bannerList = new ArrayList<>();
        followedGames = new ArrayList<>();
        spFlag = false;
    }

    /**
     * Every header control comes from one inflated header layout added as a list header view, so
     * the tabs, tags and buttons scroll with the teams; bannerLayout alone is found through the
     * fragment manager.
     */
    private void initViews() {
        View listHeader = LayoutInflater.from(getActivity()).inflate(R.layout.view_square_header, listView, false);
        bannerLayout = (VTBannerLayout) getFragmentManager().findFragmentById(R.id.square_banner_fragment);
        emptyImage = (ImageView) listHeader.findViewById(R.id.iv_square_empty);
        typeFilterButton = (TextView) listHeader.findViewById(R.id.tv_filter_type);
        typeFilterButton.setOnClickListener(mainClickListener);
        gameFilterButton = (TextView) listHeader.findViewById(R.id.tv_filter_game);
        gameFilterButton.setOnClickListener(mainClickListener);
        defaultTagView = listHeader.findViewById(R.id.voice_team_default_tag_layout);
        defaultTagView.setOnClickListener(mainClickListener);
        filterTagView = listHeader.findViewById(R.id.voice_team_selected_tag_layout);
        filterTagView.setOnClickListener(mainClickListener);
        // The all-games tab is inflated without a parent and carries no tag, unlike the
        // followed-game tabs; its border starts hidden until queryTeams selects it.
        allTab = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_imageview, null);
        allTab.setOnClickListener(gameTabClickListener);
        allTab.findViewById(R.id.layout_game_name_border).setVisibility(View.INVISIBLE);
        gameTabContainer = (LinearLayout) listHeader.findViewById(R.id.ll_header_tabs);
        gameSelectedBar = listHeader.findViewById(R.id.voice_team_selected_layout);
        gameSelectedBar.setOnClickListener(mainClickListener);
        headerIcon = (ImageView) listHeader.findViewById(R.id.iv_game_thumb);
        gameNameText = (TextView) listHeader.findViewById(R.id.tv_game_name);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.square_content_list_v);
        // Both refresh and load-more are enabled before the header, adapter and listeners are
        // attached.
        listView.setCanRefresh(true);
        listView.setCanLoadMore(true);
        listView.addHeaderView(listHeader);
        listView.setAdapter(listAdapter);
        listView.setOnLoadMoreListener(loadMoreListener);
        listView.setOnRefreshListener(refreshListener);
        conditionText = (TextView) listHeader.findViewById(R.id.voice_team_selected_condition);
        footerView = listHeader.findViewById(R.id.btn_create_voice_team);
        footerView.setOnClickListener(mainClickListener);
    }

    private void subscribeBannerData() {
        teamService.requestBanners(bannerCallback);
    }

    @Override
    public void onDestroyView() {
        // Requests registered under this fragment are cancelled first, then the five listeners are
        // unregistered, and only then does the base teardown run.
        ServiceLocator.cancelRequests(this);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_ON_REFRESH_VT_BANNER", refreshBannerListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_ON_REFRESH_VT_UI", refreshUiListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_ON_FILTER_VT_CONDITION", filterConditionListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_BANNER_MATCH_FREE_VOICE_TEAM", freeTeamEventListener);
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_BANNER_CREATE_VOICE_TEAM", createTeamEventListener);
        super.onDestroyView();
    }

    public void startBanner() {
        if (bannerLayout != null)
            bannerLayout.startAutoScroll();
    }

    public void stopBanner() {
        if (bannerLayout != null)
            bannerLayout.stopAutoScroll();
    }

    /**
     * Rebuilds the banner from scratch: it stops auto scroll, copies the items into bannerList and
     * builds one image view per page. With two or more items the page list gets an extra copy at
     * each end for looping, e.g. items A, B, C become pages C, A, B, C, A, five views for three
     * items. Zero items give one placeholder page and show the empty image; one item gives one
     * page with looping and the indicator off.
     */
    private void updateBanner(final List<BannerItem> banners) {
        // Auto scroll is stopped here and not restarted by this method; startBanner has to be
        // called to resume it.
        stopBanner();
        dataLoaded = true;
        bannerList.clear();
        bannerList.addAll(banners);
        List<ImageView> imageNode = new ArrayList<ImageView>();
        if (banners.size() <= 0) {
            emptyImage.setVisibility(View.VISIBLE);
        } else {
            emptyImage.setVisibility(View.INVISIBLE);
        }
        // Sizes 0 and 1 share this branch; only the size-0 case uses the local empty drawable and
        // skips image loading.
        if (bannerList.size() <= 1) {
            if (bannerList.size() == 0) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setBackgroundResource(R.drawable.voice_team_banner_empty);
                imageNode.add(imageView);
            } else {
                for (int i = 0; i < bannerList.size(); i++) {
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageLoader.displayImageWithDefault(bannerList.get(i).getImageUrl(), imageView, R.drawable.voice_team_banner_default);
                    imageNode.add(imageView);
                }
            }

        } else {
            // Last item first and first item last so the banner can loop
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.displayImageWithDefault(bannerList.get(bannerList.size() - 1).getImageUrl(), imageView, R.drawable.voice_team_banner_default);
            imageNode.add(imageView);
            for (int i = 0; i < bannerList.size(); i++) {
                imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageLoader.displayImageWithDefault(bannerList.get(i).getImageUrl(), imageView, R.drawable.voice_team_banner_default);
                imageNode.add(imageView);
            }
            // Copy of the first item placed after the last real page, closing the loop.
            imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.displayImageWithDefault(bannerList.get(0).getImageUrl(), imageView, R.drawable.voice_team_banner_default);
            imageNode.add(imageView);
        }

        // If the banner fragment was not found, bannerList and emptyImage are already updated but
        // the built image views are dropped.
        if (bannerLayout == null)
            return;
        if (bannerList.size() <= 1) {
            bannerLayout.setLoopEnabled(false);
        } else {
            bannerLayout.setLoopEnabled(true);
        }

        // The views and the item list go in together, so pages and items line up only for 0 or 1
        // items; with looping there are two more views than items.
        bannerLayout.setBanners(imageNode, bannerList, bannerItemListener);
        if (bannerList.size() <= 1) {
            bannerLayout.setIndicatorVisible(false);
        } else {
            bannerLayout.setIndicatorVisible(true);
        }
        // The scroll interval is fixed at 3000 for every update.
        bannerLayout.setScrollInterval(3000);
        bannerLayout.show();

    }

    /**
     * Records statistics event "70", then either shows the switch tip or requests the team list
     * for the current user's uid with the fixed arguments 2, -1, null and null.
     */
    private void queryTeamList() {
        StatisticsAgent.onEvent(CocoCoreApplication.getContext(), "70");
        // While the switch is on, no request is sent; the dialog shows the switch tip instead.
        if (teamService.isSwitchOn()) {
            showTipDialog(getString(R.string.dialog_title), getString(R.string.switch_tip));
        } else {
            ServiceLocator.get(TeamService.class).requestTeamList(ServiceLocator.get(UserSession.class).getCurrentUser().getUid(),
                    2,
                    -1,
                    null,
                    null,
                    new TeamListCallback(this, this, null));
        }
    }

    /**
     * Clears the tab row, puts allTab back first, then adds one inflated tab per followed game in
     * list order. A null or empty result from getFollowedGames leaves only the all-games tab.
     */
    private void refreshFollowedGameTabs() {
        AppLogger.debug("VoiceTeamEntryFragment1", "\u6b63\u5728\u4ece\u6570\u636e\u5e93\u83b7\u53d6\u5f53\u524d\u7528\u6237\u5df2\u7ecf\u5173\u6ce8\u7684\u6e38\u620f.");
        gameTabContainer.removeAllViews();
        gameTabContainer.addView(allTab);
        followedGames.clear();
        List<MyFollowGameInfo> myFollowGameInfoList = gameInfoManager.getFollowedGames();
        if(myFollowGameInfoList!=null&&myFollowGameInfoList.size()!=0){
            AppLogger.debug("VoiceTeamEntryFragment1","\u4ece\u6570\u636e\u5e93\u83b7\u53d6\u5f97\u5230\u7684\u6211\u5173\u6ce8\u7684\u6e38\u620f\u5217\u8868:"+myFollowGameInfoList);
            followedGames.addAll(myFollowGameInfoList);
        }

        for (MyFollowGameInfo followedGame : followedGames) {
            View selectedView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.view_followed_game_tab, null);

            TextView gameName = (TextView) selectedView.findViewById(R.id.tv_tab_name);
            gameName.setText(followedGame.getmGameName());

            ImageView gameLogo = (ImageView) selectedView.findViewById(R.id.iv_tab_icon);
            // A logo is loaded only when its URL is non-empty and matches Android's WEB_URL
            // pattern; otherwise the bundled default logo is set with no network load.
            if (!TextUtils.isEmpty(followedGame.getmGameLogoURL())
                    && Patterns.WEB_URL.matcher(followedGame.getmGameLogoURL()).matches()) {
                ImageLoader.displayImageWithDefault(followedGame.getmGameLogoURL(), gameLogo,
                        R.drawable.ac_hottest_game);
            } else {
                gameLogo.setImageResource(R.drawable.voice_team_default_game_logo);
            }

            // The game is stored as the view's tag, and the same click listener is shared with
            // allTab, which has no tag.
            selectedView.setTag(followedGame);
            selectedView.setOnClickListener(gameTabClickListener);

            gameTabContainer.addView(selectedView);
        }
    }

    /**
     * Sends one service query chosen by uiSelectedType. Every branch passes 10, null and
     * queryParams and hands callback through; they differ in the third argument, the game and zone
     * slots and the last argument, which is 0 only for the all-games tab. A uiSelectedType other
     * than 0, 1 or 2 matches no case and sends no request.
     */
    private void queryTeams(DataCallback<Map> callback, boolean requestRefresh) {
        if (requestRefresh) {
            // The progress toast appears only for refresh calls; the first load from onCreateView
            // passes false.
            ToastUtil.showProgress("", getActivity());
        }
        AppLogger.debug("VoiceTeamEntryFragment1", "\u5f53\u524d\u9875\u9762\u72b6\u6001,mUISelectedType=" + uiSelectedType + ",mChooseVoiceTeamType=" + voiceTeamType + ",mSPFlag=" + spFlag);
        switch (uiSelectedType) {
            // All games tab
            case TEAM_TYPE_ALL_GAME:
                gameSelectedBar.setVisibility(View.GONE);
                selectGameTab(allTab);
                allTab.setSelected(true);
                allTab.findViewById(R.id.layout_game_name_border).setVisibility(View.VISIBLE);
                // The all-games tab queries by the manager's priority game names rather than by
                // one game.
                List<String> priorityGameNames= gameInfoManager.getPriorityGameNames();
                teamService.queryTeamsByGames(10,null,1,queryParams, priorityGameNames,callback,0);
                break;
            // Single followed game tab
            case TEAM_TYPE_STANDALONE_GAME:
                gameSelectedBar.setVisibility(View.VISIBLE);
                // Standalone mode needs setSelectedGame to have run first, since this branch reads
                // selectedGame and gameTabView directly.
                gameNameText.setText(getString(R.string.individual_tab_title, selectedGame.getmGameName()));
                selectGameTab(gameTabView);

                // The game name goes in the first filter slot and both zone slots are null;
                // TEAMLIST_GAME is 1 here.
                teamService.queryTeams(10, null, 1, queryParams, selectedGame.getmGameName(), null, null, callback, TEAMLIST_GAME);
                break;
            // Filtered by the chosen conditions
            case TEAM_TYPE_SYNTHESIS_GAME:
                // For example, applyFilter with type 4, game G and zone name Z reaches the first
                // case below, which passes Z as the seventh argument; type 1 passes Z as the sixth
                // instead.
                switch (voiceTeamType) {
                    // Game with any zone
                    case TEAMLIST_GAME_ZONE:
                        AppLogger.debug("VoiceTeamEntryFragment1", "\u901a\u8fc7\u4e0d\u9650\u6e38\u620f\u533a\u670d\u67e5\u8be2\u961f\u4f0d.\u53c2\u6570:mGameName=" + filterGameName + ",mGameZoneName=" + gameZoneName);
                        teamService.queryTeams(10,null,1,queryParams,filterGameName,null,gameZoneName,callback,1);
                        break;
                    // Given game and zone
                    case TEAMLIST_GAME:
                        AppLogger.debug("VoiceTeamEntryFragment1", "\u901a\u8fc7\u6307\u5b9a\u6e38\u620f\u53ca\u533a\u670d\u67e5\u8be2\u961f\u4f0d.\u53c2\u6570:mGameName=" + filterGameName + ",mGameZoneName=" + gameZoneName);
                        teamService.queryTeams(10, null,1,queryParams,filterGameName,gameZoneName,null,callback,1);
                        break;
                    case TEAMLIST_ALL:
                        AppLogger.debug("VoiceTeamEntryFragment1", "\u901a\u8fc7\u4e0d\u9650\u961f\u4f0d\u7c7b\u578b\u83b7\u53d6\u961f\u4f0d.");
                        // Type 0 and the default branch, which also catches -1 when filter mode
                        // holds no type, send the same query with third argument 0 and no game or
                        // zone.
                        teamService.queryTeams(10,null,0,queryParams,null,null,null,callback,1);
                        break;
                    case 2:
                        AppLogger.debug("VoiceTeamEntryFragment1", "\u901a\u8fc7\u5a31\u4e50\u7c7b\u578b\u67e5\u8be2\u961f\u4f0d.");
                        teamService.queryTeams(10,null,2,queryParams,null,null,null,callback,1);
                        break;
                    // Any game
                    case 3:
                        // The priority names come from a new ServiceLocator lookup rather than
                        // from gameInfoManager.
                        List<String> heightPriorityGameNameList = ServiceLocator.get(GameManager.class).getPriorityGameNames();
                        AppLogger.debug("VoiceTeamEntryFragment1", "\u901a\u8fc7\u4e0d\u9650\u6e38\u620f\u67e5\u8be2\u961f\u4f0d.\u53c2\u6570:heightPriorityGameNameList=" + heightPriorityGameNameList);
                        teamService.queryTeamsByGames(10, null,1,queryParams,heightPriorityGameNameList,callback,1);
                        break;
                    default:
                        AppLogger.debug("VoiceTeamEntryFragment1", "\u901a\u8fc7\u4e0d\u9650\u961f\u4f0d\u7c7b\u578b\u83b7\u53d6\u6570\u636e.");
                        teamService.queryTeams(10,null,0,queryParams,null,null,null,callback,1);
                        break;
                }
                break;
        }
    }

    /**
     * Hides the standalone bar and shows either the default tag, when voiceTeamType is -1, or the
     * filter tag with text chosen by voiceTeamType. Cases match on value:
     * TEAM_TYPE_STANDALONE_GAME is 1 and TEAM_TYPE_SYNTHESIS_GAME is 2. Types 1 and 4 both format
     * team_filter_tips with the game name; 1 adds the zone name and 4 adds the any string. An
     * unknown type shows the filter tag but keeps the previous text.
     */
    private void updateConditionText() {
        gameSelectedBar.setVisibility(View.GONE);
        if (voiceTeamType == TEAMLIST_DEFAULT_ACTIVE) {
            defaultTagView.setVisibility(View.VISIBLE);
            filterTagView.setVisibility(View.INVISIBLE);
        } else {
            defaultTagView.setVisibility(View.INVISIBLE);
            filterTagView.setVisibility(View.VISIBLE);
            switch (voiceTeamType) {
                case TEAMLIST_ALL:
                    AppLogger.debug("VoiceTeamEntryFragment1", "\u901a\u8fc7\u4e0d\u9650\u961f\u4f0d\u7c7b\u578b\u83b7\u53d6\u6570\u636e.");
                    conditionText.setText(R.string.filter_post_all_active);
                    break;
                case TEAM_TYPE_STANDALONE_GAME:
                    conditionText.setText(getString(R.string.team_filter_tips,
                            filterGameName, gameZoneName));
                    break;
                case TEAM_TYPE_SYNTHESIS_GAME:
                    conditionText.setText(R.string.filter_post_default);
                    break;
                case 3:
                    conditionText.setText(R.string.filter_post_default_other);
                    break;
                case TEAMLIST_GAME_ZONE:
                    conditionText.setText(getString(R.string.team_filter_tips,
                            filterGameName, getString(R.string.any)));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns each filter field to its unset value, -1 or null, and refreshes the tags, which then
     * show the default tag; it changes neither uiSelectedType nor the list, and sends no query.
     */
    private void resetFilters() {
        voiceTeamType = TEAMLIST_DEFAULT_ACTIVE;
        filterFlag = -1;
        filterGameName = null;
        pendingGameName = null;
        zoneId = -1;
        gameZoneName = null;
        filterKeyword = null;
        updateConditionText();
    }

    /**
     * Applies the same switch check as queryTeamList, with the create-specific tip, before
     * starting the create screen with the "create_vt" key.
     */
    private void openCreateTeam() {
        if (teamService.isSwitchOn()) {
            showTipDialog(getString(R.string.dialog_title), getString(R.string.switch_create));
        } else {
            CreateVoiceTeamActivity.start(getActivity(), "create_vt", null);
        }
    }

    /**
     * The texts are replaced even while the dialog is open, and show is skipped then so it is not
     * shown twice.
     */
    private void showTipDialog(String title, String tip) {
        dialogTitle.setText(title);
        dialogMessage.setText(tip);
        if (!tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    /**
     * Runs in onCreate, so the dialog is built once per fragment with no window title and the
     * simple dialog layout; confirm clicks go to DialogConfirmListener.
     */
    private void initDialog() {
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.base_simple_dialog_view, null);
        dialogMessage = (TextView) dialogView.findViewById(R.id.dialog_message);
        dialogConfirmButton = (TextView) dialogView.findViewById(R.id.dialog_right_btn);
        dialogConfirmButton.setOnClickListener(new DialogConfirmListener(this));
        dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
        tipDialog = new Dialog(getActivity(), R.style.EchargeDialog);
        tipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tipDialog.setContentView(dialogView);
    }

    /**
     * Highlights v and clears the border and selection on every other child that has a border
     * view. v must contain a layout_game_name_border view, so in standalone mode gameTabView has
     * to be set first.
     */
    private void selectGameTab(View v) {
        v.findViewById(R.id.layout_game_name_border).setVisibility(View.VISIBLE);
        v.setSelected(true);
        for (int i = 0; i < gameTabContainer.getChildCount(); i++) {
            if (gameTabContainer.getChildAt(i) != null &&
                    gameTabContainer.getChildAt(i) != v &&
                    gameTabContainer.getChildAt(i).findViewById(R.id.layout_game_name_border) != null) {
                gameTabContainer.getChildAt(i)
                        .findViewById(R.id.layout_game_name_border)
                        .setVisibility(View.INVISIBLE);
                gameTabContainer.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * Called by applyFilter: in filter mode no tab is highlighted, including allTab.
     */
    private void clearGameSelection() {
        for (int i = 0; i < gameTabContainer.getChildCount(); i++) {
            if (gameTabContainer.getChildAt(i) != null &&
                    gameTabContainer.getChildAt(i).findViewById(R.id.layout_game_name_border) != null) {
                gameTabContainer.getChildAt(i)
                        .findViewById(R.id.layout_game_name_border)
                        .setVisibility(View.INVISIBLE);
                gameTabContainer.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * Static bridges give outside code access to private methods and fields; each one only
     * forwards to, reads or writes the instance f.
     */
    public static void updateBanner(VoiceTeamEntryFragment1 f, List<BannerItem> banners) {
        f.updateBanner(banners);
    }

    public static void subscribeBannerData(VoiceTeamEntryFragment1 f) {
        f.subscribeBannerData();
    }

    public static void queryTeamList(VoiceTeamEntryFragment1 f) {
        f.queryTeamList();
    }

    public static void queryTeams(VoiceTeamEntryFragment1 f, DataCallback<Map> callback, boolean requestRefresh) {
        f.queryTeams(callback, requestRefresh);
    }

    public static DataCallback<Map> getTeamQueryCallback(VoiceTeamEntryFragment1 f) {
        return f.teamQueryCallback;
    }

    public static DataCallback<Map> getRefreshQueryCallback(VoiceTeamEntryFragment1 f) {
        return f.refreshQueryCallback;
    }

    public static void setQueryParams(VoiceTeamEntryFragment1 f, Map params) {
        // Stores the caller's map itself, and every later query uses it.
        f.queryParams = params;
    }

    public static List<TeamItem> getTeamList(VoiceTeamEntryFragment1 f) {
        return f.teamList;
    }

    public static VoiceTeamListAdapter getListAdapter(VoiceTeamEntryFragment1 f) {
        return f.listAdapter;
    }

    public static PullToRefreshListView getListView(VoiceTeamEntryFragment1 f) {
        return f.listView;
    }

    public static void openCreateTeam(VoiceTeamEntryFragment1 f) {
        f.openCreateTeam();
    }

    public static void resetFilters(VoiceTeamEntryFragment1 f) {
        f.resetFilters();
    }

    public static void setUiSelectedType(VoiceTeamEntryFragment1 f, int type) {
        // Sets the mode only; nothing is redrawn or queried until queryTeams runs.
        f.uiSelectedType = type;
    }

    public static void setSelectedGame(VoiceTeamEntryFragment1 f, MyFollowGameInfo game, View tab) {
        // Game and tab are set together, because the standalone branch of queryTeams uses both.
        f.selectedGame = game;
        f.gameTabView = tab;
    }

    /** Takes the conditions of the filter screen and shows them. */
    public static void applyFilter(VoiceTeamEntryFragment1 f, int type, String gameName, int zoneId, String zoneName) {
        f.voiceTeamType = type;
        f.filterGameName = gameName;
        f.zoneId = zoneId;
        f.gameZoneName = zoneName;
        // Filter mode always switches queryTeams to its synthesis branch and clears the tab
        // highlights; no query is sent here.
        f.uiSelectedType = TEAM_TYPE_SYNTHESIS_GAME;
        f.clearGameSelection();
        f.updateConditionText();
    }

    /** The current conditions, as the filter screen reads them. */
    public static Bundle getFilterCondition(VoiceTeamEntryFragment1 f) {
        Bundle bundle = new Bundle();
        bundle.putInt("choose_vt_type", f.voiceTeamType);
        // game_id is always -1 because no game id is kept; the other keys mirror the current
        // fields, e.g. after resetFilters the bundle holds type -1, null names and zone id -1.
        bundle.putInt("game_id", -1);
        bundle.putString("game_name", f.filterGameName);
        bundle.putInt("game_zone_id", f.zoneId);
        bundle.putString("game_zone_name", f.gameZoneName);
        return bundle;
    }

    public static Dialog getTipDialog(VoiceTeamEntryFragment1 f) {
        // Returns the tip dialog built in initDialog.
        return f.tipDialog;
    }
}
