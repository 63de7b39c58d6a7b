/*
 * A fragment that shows a pull-to-refresh list of hot games, with a header row holding create-team
 * and all-games buttons and a banner carousel above it. onCreateView inflates the layout, and
 * initViews then wires the services, views and listener objects, requests the banner list and
 * fills the adapter from the game list that GameManager already holds. The static pass-through
 * methods let separate callback and listener classes reach the private views and methods:
 * requestTeams asks GameManager for a fresh list, loadHotGames asks VoiceManager for teams of
 * those games, and setBanners rebuilds the carousel. EventCenter listeners added in initViews are
 * removed in onDestroy.
 */
package com.valnetec.coco.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.ui.VTBannerLayout;
import com.valnetec.coco.voice.activity.CreateVoiceTeamActivity;
import com.valnetec.core.CocoCoreApplication;
import com.valnetec.core.manager.model.HotGameInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.TeamEvent;
import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.AppLogger;
import unnamed.HotGameAdapter;
import unnamed.HotGameListTouchListener;
import unnamed.HotGameHeaderClickListener;
import unnamed.BannerListCallback;
import unnamed.BannerItemClickListener;
import unnamed.BannerCreateTeamListener;
import unnamed.HotGameRefreshListener;
import unnamed.DownloadCancelListener;
import unnamed.DownloadStartListener;
import unnamed.DownloadErrorListener;
import unnamed.DownloadSuccessListener;
import unnamed.HotGameTeamCallback;
import unnamed.HotGameListCallback;
import unnamed.RefreshBannerListener;
import unnamed.TeamEventListener;
import com.valnetec.coco.ui.PullToRefreshListView.OnRefreshListener;
import unnamed.BannerItemListener;
import unnamed.ImageLoader;
import unnamed.GameManager;
import unnamed.DataCallback;
import unnamed.VoiceManager;
import unnamed.ServiceLocator;
import unnamed.TeamEventTypes;
import unnamed.RefreshBannerEvent;
import unnamed.BannerItem;
import unnamed.DimenUtil;
import unnamed.StatisticsAgent;

public class HotGameTeamFragment extends BaseFragment {

    private VTBannerLayout banner;
    private View createTeamView;        // 创建语音组队按钮
    private View moreGameView;          // 全部游戏
    private PullToRefreshListView listView;
    private HotGameAdapter adapter;

    private VoiceManager teamService;
    private GameManager gameService;

    /**
     * Copy of the last banner list shown; showBanners clears and refills it and sets bannerLoaded
     * to true.
     */
    private List<BannerItem> banners;
    private boolean bannerLoaded;

    /**
     * Each listener is held in a field so that the very instance registered in initViews can be
     * removed in onDestroy.
     */
    private EventListener downloadCancelListener = new DownloadCancelListener(this);

    private EventListener downloadStartListener = new DownloadStartListener(this);

    private EventListener downloadErrorListener = new DownloadErrorListener(this);

    private EventListener downloadSuccessListener = new DownloadSuccessListener(this);

    private EventListener<RefreshBannerEvent> refreshBannerListener = new RefreshBannerListener(this);

    private EventListener<TeamEvent> refreshListener = new TeamEventListener(this);

    private View.OnClickListener clickListener = new HotGameHeaderClickListener(this);

    /**
     * 请求获取banner
     */
    private DataCallback<List<BannerItem>> bannerCallback = new BannerListCallback(this, HotGameTeamFragment.this);

    /**
     * banner的监听事件
     */
    private BannerItemListener bannerItemListener = new BannerItemClickListener(this);

    private EventListener<TeamEvent> bannerCreateListener = new BannerCreateTeamListener(this);

    private OnRefreshListener pullRefreshListener = new HotGameRefreshListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Not attached here; the container only supplies layout params, and the view is returned
        // to the framework.
        rootView = inflater.inflate(R.layout.fragment_hot_game_team, container, false);
        initViews();

        return rootView;
    }

    private void initViews() {
        // banner & listview
        this.teamService = ServiceLocator.get(VoiceManager.class);
        this.gameService = ServiceLocator.get(GameManager.class);
        banners = new ArrayList<>();

        // Header and footer are inflated without a parent and then added to the list below.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.view_hot_game_team_header, null, false);
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.view_hot_game_team_footer, null, false);

        // The banner is a fragment found through the fragment manager, not a view inside the
        // header, and initBanner is called on it before any banner data arrives.
        banner = (VTBannerLayout) getFragmentManager().findFragmentById(R.id.voice_team_banner_layout);

        createTeamView = header.findViewById(R.id.item_vt_create_root_view);
        createTeamView.setOnClickListener(clickListener);

        moreGameView = header.findViewById(R.id.item_hot_game_team_show_all_game);
        moreGameView.setOnClickListener(clickListener);

        banner.initBanner();

        listView = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_hot_game_team_player);
        // Pull-to-refresh is on and load-more is off, so the list holds a single page.
        listView.setCanRefresh(true);
        listView.setCanLoadMore(false);
        listView.addListHeaderView(header);
        listView.addListFooterView(footer);
        listView.setOnRefreshListener(pullRefreshListener);

        adapter = new HotGameAdapter(getActivity());
        listView.setAdapter(adapter);

        // The touch listener is attached only on KitKat (API 19) and later; on older devices no
        // touch listener is set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            listView.setOnTouchListener(new HotGameListTouchListener(this));
        }

        // The banner list arrives through bannerCallback, while loadGameList fills the adapter at
        // once from the list GameManager already holds.
        teamService.requestBannerList(bannerCallback);

        loadGameList();

        // Each of these seven registrations is paired with a removeListener call in onDestroy,
        // using the same key and instance.
        EventCenter.getInstance().addListener(TeamEventTypes.TEAM_EVENT, refreshListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.TYPE_BANNER_CREATE_VOICE_TEAM", bannerCreateListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.TYPE_ON_REFRESH_VT_BANNER", refreshBannerListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.DOWNLOAD_ERROR", downloadErrorListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.DOWNLOAD_SUCCESS", downloadSuccessListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.DOWNLOAD_START", downloadStartListener);
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.DOWNLOAD_CANCEL", downloadCancelListener);
    }

    /**
     * Static pass-throughs so the listener and callback classes can call the private methods and
     * read the private fields.
     */
    public static void updateTagPositions(HotGameTeamFragment fragment) {
        fragment.updateTagPositions();
    }

    public static void setBanners(HotGameTeamFragment fragment, List banners) {
        fragment.showBanners(banners);
    }

    public static HotGameAdapter getAdapter(HotGameTeamFragment fragment) {
        return fragment.adapter;
    }

    public static PullToRefreshListView getListView(HotGameTeamFragment fragment) {
        return fragment.listView;
    }

    /**
     * This reloads hot games and requests their teams.
     */
    public static void loadHotGames(HotGameTeamFragment fragment) {
        fragment.loadHotGames();
    }

    public static void openCreateTeam(HotGameTeamFragment fragment) {
        fragment.openCreateTeamPage();
    }

    public static void requestTeams(HotGameTeamFragment fragment) {
        fragment.requestTeamList();
    }

    /**
     * 根据列表项在屏幕上的位置平移其标签View。
     */
    private void updateTagPositions() {
        // Pushes each row's tag view down by a share of 28dp that shrinks as the row moves down
        // the screen.
        int screenHeight = DimenUtil.getScreenHeight();
        int maxTranslationDistance = DimenUtil.dpToPx(28.0F);
        ListView listView = this.listView.getmListView();
        // At the top of the list, child 0 is skipped, so the loop starts at child 1.
        int start = listView.getFirstVisiblePosition() == 0 ? 1 : 0;
        int end = listView.getLastVisiblePosition();

        // Visits last minus first children starting at child start. For example, first 0 and last
        // 5 give children 1 to 5, and first 3 and last 8 give children 0 to 4.
        for (int i = 0; i < end - listView.getFirstVisiblePosition(); i++) {
            View listItem = listView.getChildAt(start + i);

            if (listItem.getTag(R.id.image_hot_game_team_tag) != null) {
                View tagView = (View) listItem.getTag(R.id.image_hot_game_team_tag);
                int[] location = new int[2];

                listItem.getLocationOnScreen(location);

                // The row's top on screen plus the tag's height.
                int visibleHeight = location[1] + tagView.getHeight();
                // The integer division truncates to a whole percent, which is then scaled to a
                // fraction. With a max of 84px, a screen height of 1920 and a visibleHeight of
                // 960, this gives 96000/1920 = 50, then 0.5, then 84 - 42 = 42px. A row at the
                // screen bottom gets 0.
                float distance = (maxTranslationDistance - (visibleHeight) * 100 / screenHeight / 100.0F * maxTranslationDistance);

                tagView.setTranslationY(distance);
            }
        }
    }

    /**
     * 加载热门游戏列表。
     */
    private void loadGameList() {
        List<HotGameInfo> hotGames = gameService.getHotGameList();
        List<String> mNameList = new ArrayList<>();

        for (HotGameInfo hotGameInfo : hotGames) {
            mNameList.add(hotGameInfo.getmName());
        }

        // Replaces the adapter's data with the local list and makes no network request.
        adapter.setHotGames(hotGames);
    }

    /**
     * 加载热门语音组队列表
     */
    private void loadHotGames() {
        List<HotGameInfo> hotGames = gameService.getHotGameList();
        List<String> mNameList = new ArrayList<>();

        for (HotGameInfo hotGameInfo : hotGames) {
            mNameList.add(hotGameInfo.getmName());
        }

        // The adapter is seeded only while it is empty, so rows already shown stay until
        // HotGameTeamCallback, which also receives hotGames, handles the reply.
        if (adapter.getCount() == 0) {
            adapter.setHotGames(hotGames);
        }

        // With no game names there is nothing to request and no callback will end the refresh, so
        // it is finished here.
        if (!mNameList.isEmpty()) {
            teamService.requestHotGameTeams(mNameList, new HotGameTeamCallback(this, HotGameTeamFragment.this, hotGames));
        } else {
            listView.finishRefresh(5);
        }
    }

    /**
     * 通过游戏管理器发起列表请求。
     */
    private void requestTeamList() {
        // The reply reaches HotGameListCallback, which holds this fragment.
        gameService.requestHotGameList(new HotGameListCallback(this, HotGameTeamFragment.this));
    }

    /**
     * Logs a statistics event, then opens the create-team activity.
     */
    private void openCreateTeamPage() {
        StatisticsAgent.onEvent(CocoCoreApplication.getContext(), "142");
        CreateVoiceTeamActivity.start(getActivity(), "create_vt", null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts a list refresh every time the fragment is started, not only on first creation.
        listView.refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the listeners registered in initViews, using the same event keys and instances.
        EventCenter.getInstance().removeListener(TeamEventTypes.TEAM_EVENT, refreshListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.TYPE_BANNER_CREATE_VOICE_TEAM", bannerCreateListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.TYPE_ON_REFRESH_VT_BANNER", refreshBannerListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.DOWNLOAD_ERROR", downloadErrorListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.DOWNLOAD_SUCCESS", downloadSuccessListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.DOWNLOAD_START", downloadStartListener);
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.DOWNLOAD_CANCEL", downloadCancelListener);
    }

    /**
     * banner data.
     */
    private void showBanners(List<BannerItem> list) {
        // Auto-scroll is stopped before the views are rebuilt; only startBannerPlay restarts it.
        banner.stopAutoScroll();
        bannerLoaded = true;
        banners.clear();
        banners.addAll(list);
        AppLogger.debug(HotGameTeamFragment.class.getSimpleName(), "VTBanner list size is " + list.size());
        List<ImageView> views = new ArrayList<>();

        // Zero items give one placeholder view and one item gives one view. With n of 2 or more,
        // the view list gets n + 2 entries: a copy of the last item, then every item, then a copy
        // of the first. For A, B, C that is C, A, B, C, A, while the banners list passed alongside
        // keeps only A, B, C.
        if (banners.size() <= 1) {
            if (banners.size() == 0) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setBackgroundResource(R.drawable.hot_game_banner_empty);

                views.add(imageView);
            } else {
                // Runs exactly once here, since this branch covers a size of 1.
                for (int i = 0; i < banners.size(); i++) {
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageLoader.displayImageWithDefault(banners.get(i).getImageUrl(), imageView, 2131492980);

                    views.add(imageView);
                }
            }
        } else {
            // last one showPic
            ImageView imageView2 = new ImageView(getActivity());
            imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.displayImageWithDefault(banners.get(banners.size() -1).getImageUrl(), imageView2, 2131492980);

            views.add(imageView2);

            // middle
            for (int i = 0; i < banners.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageLoader.displayImageWithDefault(banners.get(i).getImageUrl(), imageView, 2131492980);
                views.add(imageView);
            }

            // first one showPic
            ImageView imageView1 = new ImageView(getActivity());
            imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.displayImageWithDefault(banners.get(0).getImageUrl(), imageView1, 2131492980);

            views.add(imageView1);
        }

        // Looping and the page indicator are both off for 0 or 1 banners.
        if (banners.size() <= 1)
            banner.setLoopEnabled(false);
        else
            banner.setLoopEnabled(true);

        banner.setBanners(views, banners, bannerItemListener);

        if (banners.size() <= 1)
            banner.setIndicatorVisible(false);
        else
            banner.setIndicatorVisible(true);

        banner.setScrollInterval(3000);
        // Called after loop, data, indicator and interval have all been set.
        banner.show();
    }

    /**
     * start play.
     */
    public void startBannerPlay() {
        // Null-checked because TeamPlanFragment can call this before onCreateView has set the
        // banner.
        if (banner != null)
            banner.startAutoScroll();
    }

    /**
     * stop play.
     */
    public void stopBannerPlay() {
        if (banner != null)
            banner.stopAutoScroll();
    }

}
