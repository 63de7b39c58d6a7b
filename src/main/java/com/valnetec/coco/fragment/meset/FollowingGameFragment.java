/*
 * Shows the games from the catalogue that are installed on the device in a grid, or, when none is
 * installed, the followed games in a list with a quick-locate index. onCreate builds the adapters
 * and the confirm dialog. onCreateView looks up the views and calls refreshDownloadState, which
 * records the device's installed package names and, once GameManager reports its download
 * finished, asks it to load the game list. setGameList sorts the catalogue into installed and
 * followed games, picks uiState and redraws through updateLayout. Public static bridges give
 * outside classes access to the private state and methods.
 */
package com.valnetec.coco.fragment.meset;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.QuickLocationListViewLayout;
import com.valnetec.core.manager.model.GameInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.FollowingGameAdapter;
import unnamed.InstalledGameAdapter;
import unnamed.FollowingGameEventListener;
import unnamed.FollowingGameListCallback;
import unnamed.FollowingGameDeleteCallback;
import unnamed.FollowingGameClearCallback;
import unnamed.FollowingGameTabListener;
import unnamed.FollowingGamePositiveClickListener;
import unnamed.FollowingGameNegativeClickListener;
import unnamed.FollowingGameBackClickListener;
import unnamed.InstalledGameItemClickListener;
import unnamed.FollowingGameItemClickListener;
import unnamed.FollowingGameEmptyClickListener;
import unnamed.FollowingGameOpenClickListener;
import unnamed.FollowingGameRefreshClickListener;
import unnamed.FollowingGameBottomClickListener;
import unnamed.FollowingGameCloseClickListener;
import unnamed.TabListener;
import unnamed.GameManager;
import unnamed.DataCallback;
import unnamed.ServiceLocator;
import unnamed.GameEventType;
import unnamed.GameEventData;
import unnamed.PackageUtils;
import unnamed.EventCenter;
import unnamed.EventObserver;
import unnamed.AppLogger;

/**
 * 已关注游戏fragment，显示本地已下载游戏
 */
public class FollowingGameFragment extends BaseFragment {
    // 已安装游戏view,<RelativeLayout>
    private RelativeLayout installedContainer;
    // 已安装游戏列表,<GridView>
    private GridView installedGrid;
    // 已关注游戏View,<RelativeLayout>
    private RelativeLayout listContainer;
    // 游戏右侧列表,<QuickLocationListViewLayout>
    private QuickLocationListViewLayout quickLocationLayout;
    // 游戏列表视图,<ListView>
    private ListView gameListView;
    // 空游戏View,<RelativeLayout>
    private RelativeLayout emptyContainer;
    // 空游戏打开按钮,<Button>
    private Button openButton;
    // 空游戏View打开按钮左侧文本,<TextView>
    private TextView emptyTextView;
    // 快速查找列表,<List<String>>
    private ArrayList<String> nameList = new ArrayList<String>();
    // 刷新,<Button>
    private Button refreshButton;
    // 关闭按钮,<Button>
    private Button closeButton;
    // 底部按钮,<Button>
    private Button bottomButton;
    // 已安装游戏adapter,<InstalledGameAdapter>
    private InstalledGameAdapter installedAdapter;
    // 已关注游戏adapter, <FollowingGameAdapter>
    private FollowingGameAdapter followingAdapter;
    // 游戏下载manager, <GameManager>
    private GameManager downloadManager;

    // 全部游戏
    private Set<GameInfo> allGames;
    // 本地已安装游戏
    private Set<GameInfo> installedGameSet;
    // 已安装游戏数据, <List<GameInfo>>
    private List<GameInfo> installedGames;
    // 已关注游戏数据, <List<GameInfo>>
    private List<GameInfo> followedGames;

    // UI状态
    private int uiState = -1;
    // 已安装
    private final int stateInstalled = 0;
    // 无已安装游戏
    private final int stateEmpty = 1;

    // 标题
    private TextView titleView;
    // 确认对话框,<Dialog>
    private Dialog confirmDialog;
    // 对话框中的确定文本,<TextView>
    private TextView positiveText;
    // 对话框中的取消文本,<TextView>
    private TextView negativeText;
    // 对话框view,<View>
    private View dialogView;
    // 对话框中的内容
    private TextView messageView;

    // 当前itemView的高度
    private int itemHeight;

    // 已安装游戏packagename, <List<String>>
    private List<String> installedPackageNames;

    // 是否创建View了
    private boolean viewCreated = false;

    /**
     * Empty public no-argument constructor; all setup happens in onCreate and onCreateView.
     */
    public FollowingGameFragment() {
    }

    /**
     * Field initializers run during construction, so this observer exists before onCreateView
     * registers it. It is built with a reference to this fragment.
     */
    private EventObserver<GameEventData> gameEventListener = new FollowingGameEventListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adapters and their backing collections are created before onCreateView, because
        // initViews attaches the adapters to the grid and list and setGameList writes into the
        // collections.
        initAdapters();
        // The confirm dialog is built once per fragment instance and reused by showConfirmDialog;
        // it uses getActivity(), so the fragment must already be attached.
        initDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the layout is not attached here; the framework receives
        // it as the return value.
        rootView = inflater.inflate(R.layout.following_game_fragment, null);
        // Added with each view and removed in onDestroyView, so a re-created view observes again.
        EventCenter.getInstance().addObserver(GameEventType.GAME_EVENT, gameEventListener);
        // initViews must run before updateLayout, which reads the containers, grid and button that
        // initViews looks up.
        initTitleBar();
        initViews();
        updateLayout();
        // Set before refreshDownloadState so its installed-games branch redraws the layout;
        // setGameList checks the same flag before touching views.
        viewCreated = true;
        refreshDownloadState();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Mirrors the addObserver in onCreateView, so each view lifetime registers the observer
        // exactly once.
        EventCenter.getInstance().removeObserver(GameEventType.GAME_EVENT, gameEventListener);
        // Passes this fragment to ServiceLocator.cancelRequests before the base class tears the
        // view down.
        ServiceLocator.cancelRequests(this);
        super.onDestroyView();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleText.setText(R.string.msg_chat_edit_bar_game);
        // The right title-bar button is hidden but keeps its space (INVISIBLE, not GONE).
        rightButton.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new FollowingGameBackClickListener(this));
    }

    /**
     * 初始化 Adapters
     */
    private void initAdapters() {
        // GameManager is looked up once and kept; refreshDownloadState queries it and
        // registerDownloadListener asks it to load the game list.
        downloadManager = ServiceLocator
                .get(GameManager.class);
        // allGames holds the whole catalogue written by setGameList and is handed to both adapters
        // through setGameSet.
        allGames = new HashSet<GameInfo>();
        // 已安装游戏adapter
        installedAdapter = new InstalledGameAdapter(getActivity());
        installedGames = new ArrayList<GameInfo>();
        installedGameSet = new HashSet<GameInfo>();
        // The adapters receive these list objects themselves; setGameList later clears and refills
        // the same objects rather than replacing them.
        installedAdapter.setGameList(installedGames);
        installedAdapter.setGameSet(allGames);
        // 关注游戏adapter
        followingAdapter = new FollowingGameAdapter(getActivity());
        followedGames = new ArrayList<GameInfo>();
        followingAdapter.setGameList(followedGames);
        followingAdapter.setGameSet(allGames);
        // Package names of installed apps, filled by refreshDownloadState and matched against each
        // game's getmANDROIDID() in setGameList.
        installedPackageNames = new ArrayList<String>();
    }

    /**
     * 更新布局
     */
    private void updateLayout() {
        AppLogger.debug("FollowingGameFragment", "当前UI 状态:"
                + uiState);
        // 已安装游戏
        if (uiState == stateInstalled) {
            // Installed mode: the grid container is shown and the followed-games list container is
            // removed from layout.
            installedContainer.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
            int itemCount = installedAdapter.getCount();
            AppLogger.debug("FollowingGameFragment", "已安装游戏数量:"
                    + itemCount);
            if (itemCount > 0) {
                // FIXME 获取第一个itemview高度
                View itemView = installedAdapter.getView(0, null, null);
                // The detached view has no layout params of its own, so it gets MATCH_PARENT by
                // WRAP_CONTENT ones before it is measured.
                itemView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
                int w = View.MeasureSpec.makeMeasureSpec(
                        0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(
                        0, View.MeasureSpec.UNSPECIFIED);
                AppLogger.debug("FollowingGameFragment",
                        "已安装游戏数量:" + itemCount + ",item view:" + itemView);
                itemView.measure(w, h);
                itemHeight = itemView.getMeasuredHeight();
                AppLogger.debug("FollowingGameFragment", "当前Item height:"
                        + itemHeight);
                // The item count decides the spacing: up to 8 games keep the normal bottom margin,
                // 9 to 12 use the large gap, and more than 12 also set the grid's height to three
                // item heights, e.g. 15 games with itemHeight 120 px give a 360 px grid.
                if (itemCount <= 4) {
                    setBottomMargin(false);
                } else if (itemCount <= 8) {
                    setBottomMargin(false);
                } else if (itemCount <= 12) {
                    setBottomMargin(true);
                } else {
                    // 超过显示范围,需要修改GridView的高度
                    ViewGroup.LayoutParams lp = installedGrid.getLayoutParams();
                    // 显示三个高度的
                    lp.height = itemHeight * 3;
                    setBottomMargin(true);
                }
            } else {
                // With no items there is nothing to measure, so itemHeight keeps its previous
                // value.
                setBottomMargin(false);
            }
            // Redraws the grid after the spacing change; the return keeps the list branch below
            // from running.
            installedAdapter.notifyDataSetChanged();
            return;
        }
        // 显示已关注游戏列表
        installedContainer.setVisibility(View.GONE);
        // Reached for stateEmpty and also for the initial uiState of -1, so a state that was never
        // set shows the followed list.
        listContainer.setVisibility(View.VISIBLE);
        followingAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        installedContainer = (RelativeLayout) rootView
                .findViewById(R.id.fragment_already_installed_container);
        listContainer = (RelativeLayout) rootView
                .findViewById(R.id.fragment_installed_container);
        installedGrid = (GridView) rootView.findViewById(R.id.fragment_installed_grid);
        installedGrid.setAdapter(installedAdapter);
        installedGrid.setOnItemClickListener(new InstalledGameItemClickListener(this));

        quickLocationLayout = (QuickLocationListViewLayout) listContainer
                .findViewById(R.id.fragment_qlvl);
        // The quick-locate layout gets nameList, which setGameList fills with one alpha entry per
        // followed game, and then receives followingAdapter for its list.
        quickLocationLayout.setNameList(nameList);
        gameListView = (ListView) rootView
                .findViewById(R.id.fragment_installed_list);
        quickLocationLayout.setListViewAdapter(followingAdapter);
        gameListView.setOnItemClickListener(new FollowingGameItemClickListener(this));

        emptyContainer = (RelativeLayout) rootView
                .findViewById(R.id.fragment_to_main_container);
        emptyContainer.setOnClickListener(new FollowingGameEmptyClickListener(this));
        emptyTextView = (TextView) rootView
                .findViewById(R.id.fragment_to_main_text);
        emptyTextView.setVisibility(View.INVISIBLE);
        openButton = (Button) rootView.findViewById(R.id.fragment_to_main_button);
        openButton.setOnClickListener(new FollowingGameOpenClickListener(this));

        refreshButton = (Button) rootView.findViewById(R.id.fragment_installed_refresh);
        refreshButton.setOnClickListener(new FollowingGameRefreshClickListener(this));
        bottomButton = (Button) rootView.findViewById(R.id.fragment_installed_to_main);
        bottomButton.setOnClickListener(new FollowingGameBottomClickListener(this));
        closeButton = (Button) rootView.findViewById(R.id.fragment_installed_close);
        closeButton.setOnClickListener(new FollowingGameCloseClickListener(this));
    }

    /**
     * 设置按钮底部边距
     *
     * @param increase 是否使用较大的底部边距
     */
    private void setBottomMargin(boolean increase) {
        // The top margin is always common_view_large_gap; only the bottom differs, large gap when
        // increase is true and common_view_margin otherwise. getDimension returns pixels as a
        // float, which the int cast truncates, and the cast of the layout params requires
        // bottomButton to sit in a RelativeLayout.
        if (increase) {
            ((RelativeLayout.LayoutParams) bottomButton.getLayoutParams())
                    .setMargins(
                            0,
                            (int) getResources().getDimension(
                                    R.dimen.common_view_large_gap),
                            0,
                            (int) getResources().getDimension(
                                    R.dimen.common_view_large_gap));
        } else {
            ((RelativeLayout.LayoutParams) bottomButton.getLayoutParams())
                    .setMargins(
                            0,
                            (int) getResources().getDimension(
                                    R.dimen.common_view_large_gap),
                            0,
                            (int) getResources().getDimension(
                                    R.dimen.common_view_margin));
        }
    }

    /**
     * 刷新游戏状态
     */
    private void refreshDownloadState() {
        List<String> installedPackages = PackageUtils
                .getInstalledPackages();
        AppLogger.debug("FollowingGameFragment", "本地安装的全部程序包:"
                + installedPackages);
        // A null or empty result leaves the previous package names in place instead of wiping
        // them.
        if (installedPackages != null && installedPackages.size() > 0) {
            this.installedPackageNames.clear();
            this.installedPackageNames.addAll(installedPackages);
        }
        AppLogger.debug("FollowingGameFragment", "当前游戏下载完成情况:"
                + downloadManager.isDownloadFinished());
        // 仅当download完毕之后,再注册此listener
        if (downloadManager.isDownloadFinished()) {
            // The game list is requested only after the download check; its result arrives through
            // gameListCallback.
            registerDownloadListener();
            // installedGames still holds what the last setGameList produced; on the first call it
            // is empty, so the empty state is chosen until the list arrives.
            if (installedGames.size() > 0) {
                // 有安装的游戏
                uiState = stateInstalled;
                if (viewCreated) {
                    updateLayout();
                }
            } else {
                // 无安装的游戏
                uiState = stateEmpty;
                // Unlike the branch above, this call has no viewCreated check, so this path needs
                // the views that initViews looked up.
                updateLayout();
            }
        }
    }

    /**
     * 游戏列表回调
     */
    DataCallback<List<GameInfo>> gameListCallback = new FollowingGameListCallback(
            this, this);
    /**
     * 初始化下载列表Manager
     */
    private void registerDownloadListener() {
        // Passes the long-lived gameListCallback field, which was built with this fragment, so the
        // result is tied to this instance.
        downloadManager.loadGameList(gameListCallback);
    }

    /**
     * 删除下载
     */
    private DataCallback<String> deleteCallback = new FollowingGameDeleteCallback(
            this, this);
    /**
     * 清空缓存
     */
    private DataCallback<Long> clearCallback = new FollowingGameClearCallback(
            this, this);

    private TabListener tabListener = new FollowingGameTabListener(this);

    /**
     * 返回主界面
     */
    private void returnToMain() {
        // Starts MainActivity and then finishes the host activity, so going back does not return
        // to this screen.
        MainActivity.start(getActivity());
        getActivity().finish();
    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        // Inflated without a parent because the view becomes the dialog's content.
        dialogView = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_confirm, null);
        titleView = (TextView) dialogView
                .findViewById(R.id.dialog_title);
        messageView = (TextView) dialogView
                .findViewById(R.id.dialog_message);
        positiveText = (TextView) dialogView
                .findViewById(R.id.dialog_positive_button);
        positiveText.setOnClickListener(new FollowingGamePositiveClickListener(this));
        negativeText = (TextView) dialogView
                .findViewById(R.id.dialog_negative_button);
        negativeText.setOnClickListener(new FollowingGameNegativeClickListener(this));
        confirmDialog = new Dialog(getActivity(),
                R.style.settings_dialog);
        // requestWindowFeature has to come before setContentView; Android throws if the feature is
        // requested after content is added.
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(dialogView);
    }

    /**
     * 展示对话框
     */
    private void showConfirmDialog(String title, String ms,
                                   String negString, String posString) {
        // A null button label keeps the text from the previous call, so callers pass null to reuse
        // it.
        if (negString != null) {
            negativeText.setText(negString);
        }
        if (posString != null) {
            positiveText.setText(posString);
        }
        titleView.setText(title);
        messageView.setText(ms);
        // Showing is skipped when the dialog is already visible, so a second call only replaces
        // the texts of the open dialog.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    /**
     * These static methods take the fragment as an argument and forward to its private methods and
     * fields, giving classes outside it access.
     */
    public static void returnToMain(FollowingGameFragment f) {
        f.returnToMain();
    }

    public static void refreshDownloadState(FollowingGameFragment f) {
        f.refreshDownloadState();
    }

    public static void showConfirmDialog(FollowingGameFragment f, String title, String ms, String negString, String posString) {
        f.showConfirmDialog(title, ms, negString, posString);
    }

    public static Dialog getConfirmDialog(FollowingGameFragment f) {
        return f.confirmDialog;
    }

    /** Fills the game lists from the catalogue: installed ones by package, followed ones by id. */
    public static void setGameList(FollowingGameFragment f, List<GameInfo> games, Set<Integer> followedIds) {
        // allGames is refilled in place, keeping the object that both adapters received.
        f.allGames.clear();
        f.allGames.addAll(games);
        f.installedGames.clear();
        f.installedGameSet.clear();
        f.followedGames.clear();
        f.nameList.clear();
        // One pass over the catalogue, and a game can land in both lists. Example: games A
        // (package p1, id 1) and B (package p2, id 2), installed names [p1] and followedIds {2}
        // give installedGames [A], followedGames [B], nameList [B's alpha] and stateInstalled.
        for (GameInfo game : games) {
            // Installed games are matched by package name; followed games, below, are matched by
            // id.
            if (f.installedPackageNames.contains(game.getmANDROIDID())) {
                f.installedGames.add(game);
                f.installedGameSet.add(game);
            }
            if (followedIds.contains(game.getmID())) {
                f.followedGames.add(game);
                // nameList stays parallel to followedGames: one alpha entry per followed game, in
                // catalogue order.
                f.nameList.add(game.getmAlpha());
            }
        }
        // Any installed game selects the grid; none selects the followed list.
        f.uiState = f.installedGames.size() > 0 ? f.stateInstalled : f.stateEmpty;
        // Before onCreateView the data is only stored; initViews hands nameList to the
        // quick-locate layout and onCreateView's updateLayout draws it later.
        if (f.viewCreated) {
            f.quickLocationLayout.setNameList(f.nameList);
            f.updateLayout();
        }
    }

    /**
     * Returns the fragment's own list, not a copy, so callers share it with the fragment.
     */
    public static List<GameInfo> getInstalledGames(FollowingGameFragment f) {
        return f.installedGames;
    }

    public static List<GameInfo> getFollowedGames(FollowingGameFragment f) {
        return f.followedGames;
    }
}
