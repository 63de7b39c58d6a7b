/*
 * Runs a team-search screen: a pull-to-refresh team list, plus a full-screen popup where the user
 * builds a filter from a kind, a game and a server. One integer, pageState (0 to 5), decides which
 * popup rows and panels show and whether the popup is open; updatePageState applies it and then
 * rewrites the filter label from the current selections. Data comes from a TeamService and a
 * GameManager fetched from ServiceLocator, and every local list is created once and refilled in
 * place so the adapters bound to it keep seeing changes. The listener, adapter and callback
 * objects are separate classes built with this fragment, and they read and change its private
 * state through the static methods at the end. onCreate must run before onCreateView, because the
 * views bind adapters that initData creates.
 */
package com.valnetec.coco.voice.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.HorizontalListView;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.ui.wheelview.WheelView;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.InstalledGameInfo;
import com.valnetec.core.manager.model.MyFollowGameInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.WheelViewAdapter;
import unnamed.TeamListAdapter;
import unnamed.FollowedGameAdapter;
import unnamed.FilterHistoryAdapter;
import unnamed.KindRowClickListener;
import unnamed.FilterHistoryItemClickListener;
import unnamed.FollowedGameItemClickListener;
import unnamed.GameIndexChangedListener;
import unnamed.GameIndexScrollListener;
import unnamed.GameNameChangedListener;
import unnamed.KindResetClickListener;
import unnamed.ServerIndexChangedListener;
import unnamed.ServerIndexScrollListener;
import unnamed.ServerNameChangedListener;
import unnamed.ServerResetClickListener;
import unnamed.GameRowClickListener;
import unnamed.GameResetClickListener;
import unnamed.FilterPopupDismissListener;
import unnamed.EntryClickListener;
import unnamed.TeamListCallback;
import unnamed.GameListTeamCallback;
import unnamed.GameIndexCallback;
import unnamed.FilterInsertCallback;
import unnamed.GameIndexWheelAdapter;
import unnamed.GameWheelAdapter;
import unnamed.ServerIndexWheelAdapter;
import unnamed.ServerRowClickListener;
import unnamed.ServerWheelAdapter;
import unnamed.DialogConfirmClickListener;
import unnamed.VoiceTeamRefreshListener;
import unnamed.KindConfirmClickListener;
import unnamed.GameConfirmClickListener;
import unnamed.ServerConfirmClickListener;
import unnamed.TeamListRefreshListener;
import unnamed.TeamListLoadMoreListener;
import unnamed.SearchButtonClickListener;
import unnamed.GameManager;
import unnamed.DataCallback;
import unnamed.TeamService;
import unnamed.ServiceLocator;
import unnamed.RefreshUiEvent;
import unnamed.GameServer;
import unnamed.FilterCondition;
import unnamed.TeamItem;
import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.AppLogger;

/**
 * The listener, callback and wheel-adapter fields below are initialised at construction, before
 * onCreate, so each one already exists by the time initViews attaches it to a view.
 */
public class VoiceTeamEntryFragment extends Fragment{
    /**
     * The main layout; every non-popup view below is looked up from it.
     */
    private View rootView;
    private TextView titleView;
    private TextView serverResetButton, kindResetButton, gameResetButton;
    private View backButton, closeButton;
    private View kindPanel, gamePanel, serverPanel;
    private LinearLayout kindFilter, gameFilter, filterAnchor;
    private ImageView kindArrow, gameArrow;
    private TextView filterLabel;
    private TextView searchButton;
    private PullToRefreshListView teamListView;
    private ListView gameListView;
    private HorizontalListView followedGameList;
    private WheelView gameIndexWheel, gameWheel;
    private LinearLayout gameIndexContainer;
    private WheelView serverIndexWheel, serverWheel;
    private LinearLayout serverIndexContainer;
    private LinearLayout  filterContainer;
    private RelativeLayout kindRow, gameRow, serverRow;
    private TextView kindValueView, gameValueView, serverValueView;
    private Button kindConfirmButton, gameConfirmButton, serverConfirmButton;
    /**
     * The popup layout; it is inflated separately and owned by filterPopup, and the kind, game and
     * server rows and panels live in it.
     */
    private View popupView;
    private PopupWindow filterPopup;
    private TeamListAdapter teamListAdapter;
    private FilterHistoryAdapter filterHistoryAdapter;
    private FollowedGameAdapter followedGameAdapter;
    public TeamService teamService;
    public GameManager gameDataService;
    /**
     * The list objects below are made once in initData and handed to adapters; loaders clear and
     * refill them rather than replacing them, so each adapter keeps the instance it was given.
     */
    private List<TeamItem> teamList;
    private List<FilterCondition> filterHistory;
    private List<MyFollowGameInfo> followedGames;
    private List<String> gameIndexList;
    private List<GameInfo> gameList;
    private List<String> serverIndexList;
    private List<GameServer> serverList;
    /**
     * Names filled by collectGameNames for each team load, capped at 20.
     */
    private List<String> recommendedGameNames;
    /**
     * pageState holds 0 to 5 as handled in updatePageState. selectedKind is -1 until the first
     * updatePageState sets it to 0, and 1 is the only kind with its own game and server branch.
     */
    private int pageState = 0, pageIndex = 0, selectedKind = -1;
    private String selectedTitle = null;
    /**
     * -2 marks "no game chosen", and updatePageState skips the label change for it; -1 and values
     * of 0 or more pick different label texts.
     */
    private int selectedGameId = -2;
    private String selectedGameName = null;
    /**
     * Uses the same -2 / -1 / 0-or-more convention as selectedGameId, applied to the server.
     */
    private int selectedServerId = -2;
    private String selectedServerName = null, selectedSubName = null;
    /**
     * Only a value of 0 or more lets state 3 show selectedSubName on the server reset button;
     * otherwise that text is cleared.
     */
    private int selectedSubIndex = -1;
    private String keyword = null;
    /**
     * Page size sent to every team query; it cannot change at run time.
     */
    private final int pageSize = 10;
    /**
     * True from the moment loadTeams starts a query until a caller clears it through setLoading;
     * while it is true, setFilterMap refuses non-null offsets.
     */
    private boolean loading;
    /**
     * Raw map passed straight to TeamService; null asks for the first page.
     */
    private Map filterMap;
    private Dialog messageDialog;
    private View dialogView;
    private TextView dialogTitleView, dialogMessageView, dialogConfirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData and initDialog need only the attached activity, not views, so they run here,
        // once per fragment instance and not once per view.
        super.onCreate(savedInstanceState);
        initData();
        initDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Neither layout is attached to container here: the fragment framework attaches rootView,
        // and popupView is shown later by filterPopup.
        rootView = inflater.inflate(R.layout.layout_voice_team_entry, container, false);
        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.voice_filter_popup_window, container, false);
        // Registered once per created view and removed in onDestroyView, so the registrations stay
        // balanced when the view is rebuilt.
        EventCenter.getInstance().addListener("com.valnetec.core.manager.event.TYPE_ON_REFRESH_VT_UI", refreshListener);
        // rootView must be inflated before the title and views can be looked up from it.
        initTitleView();
        initViews();
        return rootView;
    }

    /**
     * A single listener shared by the back, close, kind-filter and game-filter views; it tells
     * them apart itself.
     */
    private View.OnClickListener clickListener = new EntryClickListener(this);

    /**
     * Binds views from both layouts to listeners and adapters, builds filterPopup, then applies
     * state 0. The order matters: updatePageState touches filterPopup and most views bound here,
     * so it must come last.
     */
    private void initViews() {
        backButton = rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(clickListener);
        closeButton = rootView.findViewById(R.id.nav_close_btn);
        closeButton.setOnClickListener(clickListener);
        kindFilter = (LinearLayout) rootView.findViewById(R.id.filter_kind);
        kindFilter.setClickable(true);
        kindFilter.setOnClickListener(clickListener);
        gameFilter = (LinearLayout) rootView.findViewById(R.id.filter_game);
        gameFilter.setClickable(true);
        gameFilter.setOnClickListener(clickListener);
        kindArrow = (ImageView) rootView.findViewById(R.id.filter_kind_arrow);
        filterLabel = (TextView) rootView.findViewById(R.id.filter_label);
        gameArrow = (ImageView) rootView.findViewById(R.id.filter_game_arrow);
        filterContainer = (LinearLayout) popupView.findViewById(R.id.filter_container);
        kindRow = (RelativeLayout) popupView.findViewById(R.id.filter_kind_row);
        kindRow.setOnClickListener(new KindRowClickListener(this));
        gameRow = (RelativeLayout) popupView.findViewById(R.id.filter_game_row);
        gameRow.setOnClickListener(new GameRowClickListener(this));
        serverRow = (RelativeLayout) popupView.findViewById(R.id.filter_server_row);
        serverRow.setOnClickListener(new ServerRowClickListener(this));
        kindValueView = (TextView) popupView.findViewById(R.id.filter_kind_name);
        gameValueView = (TextView) popupView.findViewById(R.id.filter_game_name);
        serverValueView = (TextView) popupView.findViewById(R.id.filter_server_name);
        kindConfirmButton = (Button) popupView.findViewById(R.id.filter_kind_confirm);
        kindConfirmButton.setOnClickListener(new KindConfirmClickListener(this));
        gameConfirmButton = (Button) popupView.findViewById(R.id.filter_game_confirm);
        gameConfirmButton.setOnClickListener(new GameConfirmClickListener(this));
        serverConfirmButton = (Button) popupView.findViewById(R.id.filter_server_confirm);
        serverConfirmButton.setOnClickListener(new ServerConfirmClickListener(this));
        teamListView = (PullToRefreshListView)rootView.findViewById(R.id.team_listview);
        // Enables the load-more callback, which lets the list page beyond its first pageSize rows.
        teamListView.setCanLoadMore(true);
        teamListView.setOnRefreshListener(new TeamListRefreshListener(this));
        teamListView.setOnLoadMoreListener(new TeamListLoadMoreListener(this));
        // teamListAdapter was made in onCreate; if this ran before initData, the list would get a
        // null adapter.
        teamListView.setAdapter(teamListAdapter);
        searchButton = (TextView) rootView.findViewById(R.id.voice_search_team_button);
        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        kindPanel = popupView.findViewById(R.id.kind_panel);
        gameListView = (ListView)popupView.findViewById(R.id.game_listview_kind_one);
        // The list view in the kind panel shows the recent-filter history, not games, despite its
        // id.
        gameListView.setAdapter(filterHistoryAdapter);
        gameListView.setOnItemClickListener(new FilterHistoryItemClickListener(this));
        gamePanel = popupView.findViewById(R.id.game_panel);
        followedGameList = (HorizontalListView)popupView.findViewById(R.id.followed_game_listview);
        followedGameList.setAdapter(followedGameAdapter);
        followedGameList.setOnItemClickListener(new FollowedGameItemClickListener(this));
        gameIndexContainer = (LinearLayout) popupView.findViewById(R.id.game_index_container);
        gameIndexWheel = (WheelView)popupView.findViewById(R.id.game_index_wheel);
        // The wheel adapters are field initialisers, so they are non-null here even though they
        // are declared further down the class.
        gameIndexWheel.setViewAdapter(gameIndexWheelAdapter);
        gameIndexWheel.addChangingListener(new GameIndexChangedListener(this));
        gameIndexWheel.addScrollingListener(new GameIndexScrollListener(this));
        gameWheel = (WheelView)popupView.findViewById(R.id.game_name_wheel);
        gameWheel.setViewAdapter(gameWheelAdapter);
        gameWheel.addChangingListener(new GameNameChangedListener(this));
        kindResetButton = (TextView) popupView.findViewById(R.id.kind_reset_btn);
        kindResetButton.setOnClickListener(new KindResetClickListener(this));
        serverPanel = this.popupView.findViewById(R.id.server_panel);
        serverIndexContainer = (LinearLayout) popupView.findViewById(R.id.server_index_container);
        serverIndexWheel = (WheelView)popupView.findViewById(R.id.server_index_wheel);
        serverIndexWheel.setViewAdapter(serverIndexWheelAdapter);
        serverIndexWheel.addChangingListener(new ServerIndexChangedListener(this));
        serverIndexWheel.addScrollingListener(new ServerIndexScrollListener(this));
        serverWheel = (WheelView)popupView.findViewById(R.id.server_name_wheel);
        serverWheel.setViewAdapter(serverWheelAdapter);
        serverWheel.addChangingListener(new ServerNameChangedListener(this));
        serverResetButton = (TextView) popupView.findViewById(R.id.server_reset_btn);
        serverResetButton.setOnClickListener(new ServerResetClickListener(this));
        gameResetButton = (TextView) popupView.findViewById(R.id.game_reset_btn);
        gameResetButton.setOnClickListener(new GameResetClickListener(this));
        filterAnchor = (LinearLayout) rootView.findViewById(R.id.filter_bar);
        // The popup fills the screen by default; updatePageState later resizes it, to wrap-content
        // in state 4 and back to full height in states 1 to 3.
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.popup_bg_color)));
        // Focusable plus outside-touchable lets touches outside the popup content close it; the
        // dismiss listener then gets control.
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setAnimationStyle(R.style.vtf_popup_anim_style);
        filterPopup.setOnDismissListener(new FilterPopupDismissListener(this));
        // Every created view starts from the reset state, which also sets selectedKind to 0 and
        // clears the game and server picks.
        pageState = 0;
        updatePageState();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.debug("VoiceTeamEntryFragment", "onResume--->onResume返回，重新加载数据");
        // Reloads on every resume, with whatever kind, game, server and offset are selected at the
        // time.
        loadTeams();
    }

    @Override
    public void onDestroyView() {
        // The popup and dialog are dismissed before the view goes away, so neither outlives the
        // window it belongs to.
        filterPopup.dismiss();
        messageDialog.dismiss();
        super.onDestroyView();
        // Pairs with the registration in onCreateView; without it, refresh events would reach a
        // fragment whose views are gone.
        EventCenter.getInstance().removeListener("com.valnetec.core.manager.event.TYPE_ON_REFRESH_VT_UI", refreshListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Applies pageState to the popup and filter bar, then sets the label. State 0 clears every
     * selection, hides all panels and closes the popup. State 1 shows all three rows with hint
     * texts and the kind panel, and reloads recent filters. State 2 shows only the kind row and
     * the game panel. State 3 shows the kind and game rows and the server panel. State 4 shows a
     * wrap-content popup. State 5 closes the popup and hides the kind arrow.
     */
    private void updatePageState() {
        AppLogger.debug("VoiceTeamEntryFragment", "当前页面状态:" + pageState + ",mSelectedVTFKindType:" + selectedKind + ",mSelectedVTGameID:"
                + selectedGameId + ",mSelectedVTGameName:" + selectedGameName +
                ",mSelectedVTGameSName:" + selectedServerName + ",mSelectedVTGameSID:" + selectedServerId);
        switch (pageState) {
            case 0:
                // The reset picks kind 0 rather than the -1 that initData uses, so after the first
                // pass selectedKind is never -1 again unless set through setKind.
                selectedKind = 0;
                selectedTitle = null;
                selectedGameId = -2;
                selectedGameName = null;
                selectedServerId = -2;
                selectedServerName = null;
                // The label is not updated after this case, because the block at the end skips
                // state 0.
                filterContainer.setVisibility(View.GONE);
                kindPanel.setVisibility(View.GONE);
                gamePanel.setVisibility(View.GONE);
                serverPanel.setVisibility(View.GONE);
                kindArrow.setVisibility(View.VISIBLE);
                kindArrow.setSelected(false);
                filterLabel.setSelected(false);
                gameArrow.setSelected(false);
                if(filterPopup.isShowing()){
                    filterPopup.dismiss();
                }
                break;
            case 1:
                filterContainer.setVisibility(View.VISIBLE);
                kindRow.setVisibility(View.VISIBLE);
                gameRow.setVisibility(View.VISIBLE);
                serverRow.setVisibility(View.VISIBLE);
                filterLabel.setSelected(true);
                kindArrow.setSelected(true);
                gameArrow.setSelected(true);
                kindValueView.setText(R.string.voice_find_team_kind_hint);
                gameValueView.setText(R.string.voice_search_from_follow_hint);
                serverValueView.setText(R.string.voice_search_from_game_hint);
                kindConfirmButton.setVisibility(View.INVISIBLE);
                gameConfirmButton.setVisibility(View.INVISIBLE);
                serverConfirmButton.setVisibility(View.INVISIBLE);
                kindPanel.setVisibility(View.VISIBLE);
                gamePanel.setVisibility(View.GONE);
                serverPanel.setVisibility(View.GONE);
                // Refills the history list each time this state is entered, so filters saved since
                // the last visit show up.
                loadRecentFilters();
                // The height is set only when the popup opens; if it is already showing in another
                // state, it keeps its current size.
                if (!filterPopup.isShowing()) {
                    filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    filterPopup.showAsDropDown(filterAnchor);
                }
                break;
            case 2:
                filterContainer.setVisibility(View.VISIBLE);
                kindRow.setVisibility(View.VISIBLE);
                gameRow.setVisibility(View.GONE);
                serverRow.setVisibility(View.GONE);
                kindValueView.setText(R.string.voice_search_from_follow_hint);
                kindConfirmButton.setVisibility(View.VISIBLE);
                kindPanel.setVisibility(View.GONE);
                gamePanel.setVisibility(View.VISIBLE);
                serverPanel.setVisibility(View.GONE);
                if (!filterPopup.isShowing()) {
                    filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    filterPopup.showAsDropDown(filterAnchor);
                }
                break;
            case 3:
                filterContainer.setVisibility(View.VISIBLE);
                kindRow.setVisibility(View.VISIBLE);
                gameRow.setVisibility(View.VISIBLE);
                serverRow.setVisibility(View.GONE);
                kindValueView.setText(R.string.voice_search_from_follow_hint);
                kindConfirmButton.setVisibility(View.VISIBLE);
                gameValueView.setText(selectedGameName);
                gameConfirmButton.setVisibility(View.VISIBLE);
                // A sub index of 0 or more shows the stored sub name on the reset button;
                // otherwise the button text is cleared.
                if (selectedSubIndex >= 0) {
                    serverResetButton.setText(selectedSubName);
                } else {
                    serverResetButton.setText(null);
                }
                kindPanel.setVisibility(View.GONE);
                gamePanel.setVisibility(View.GONE);
                serverPanel.setVisibility(View.VISIBLE);
                if (!filterPopup.isShowing()) {
                    filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    filterPopup.showAsDropDown(filterAnchor);
                }
                break;
            case 4:
                // The height is set before the visibility check, so a popup already open from
                // another state is also resized to wrap-content.
                filterPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                if (!filterPopup.isShowing()) {
                    filterPopup.showAsDropDown(filterAnchor);
                }
                filterContainer.setVisibility(View.VISIBLE);
                kindRow.setVisibility(View.VISIBLE);
                gameRow.setVisibility(View.VISIBLE);
                serverRow.setVisibility(View.VISIBLE);
                // Only kind 1 has a state-4 summary of the chosen game and server; kinds 0 and 2
                // fall back to state 1 through a recursive call, which sets the label there as
                // well. Any other kind leaves the rows visible without changing their text.
                if (selectedKind == 0) {
                    pageState = 1;
                    updatePageState();
                } else if (selectedKind == 1) {
                    gamePanel.setVisibility(View.GONE);
                    serverPanel.setVisibility(View.GONE);
                    kindValueView.setText(R.string.voice_search_from_follow_hint);
                    kindConfirmButton.setVisibility(View.VISIBLE);
                    gameValueView.setText(selectedGameName);
                    gameConfirmButton.setVisibility(View.VISIBLE);
                    serverValueView.setText(selectedServerName);
                    serverConfirmButton.setVisibility(View.VISIBLE);
                } else if (selectedKind == 2) {
                    pageState = 1;
                    updatePageState();
                }
                break;
            case 5:
                if (filterPopup.isShowing()) {
                    filterPopup.dismiss();
                }
                kindArrow.setVisibility(View.INVISIBLE);
                kindArrow.setSelected(false);
                filterLabel.setSelected(false);
                gameArrow.setSelected(false);
                break;
        }
        // Later assignments win. For example, kind 1 with game id 5 named "A" and server id -1
        // sets the follow hint, then "A" from the game check, then "A" again from the server
        // check. A server id of 3 named "S1" would end on "S1". Ids of -2 leave the follow hint in
        // place.
        if (pageState != 0) {
            switch (selectedKind) {
                case 0:
                    filterLabel.setText(R.string.voice_find_team_kind_hint);
                    break;
                case 1:
                    filterLabel.setText(R.string.voice_search_from_follow_hint);
                    if (selectedGameId != -2) {
                        if (selectedGameId == -1) {
                            filterLabel.setText(R.string.voice_search_from_follow_hint);
                        } else if (selectedGameId >= 0) {
                            filterLabel.setText(selectedGameName);
                        }
                    }
                    if (selectedServerId != -2) {
                        if (selectedServerId == -1) {
                            filterLabel.setText(selectedGameName);
                        } else if (selectedServerId >= 0) {
                            filterLabel.setText(selectedServerName);
                        }
                    }
                    break;
                case 2:
                    filterLabel.setText(R.string.voice_online_tuanzhang_hint);
                    break;
            }
        }
    }

    private void initTitleView() {
        titleView = (TextView) rootView.findViewById(R.id.title_text);
        titleView.setText(getText(R.string.vtf_fragment_title));
    }

    /**
     * Creates the services, the adapters and the lists they own, and sets the selection fields to
     * their unset values. It must run before initViews, which binds these adapters.
     */
    private void initData() {
        teamService = ServiceLocator.get(TeamService.class);
        gameDataService = ServiceLocator.get(GameManager.class);
        teamListAdapter = new TeamListAdapter(getActivity());
        teamList = new ArrayList<>();
        // The adapter keeps this list instance; later loads fill the same list instead of
        // assigning a new one.
        teamListAdapter.setData(teamList);
        teamListAdapter.setTeamService(teamService);
        filterHistory = new ArrayList<>();
        filterHistoryAdapter = new FilterHistoryAdapter(this);
        filterHistoryAdapter.setData(filterHistory);
        followedGames = new ArrayList<>();
        followedGameAdapter = new FollowedGameAdapter(this);
        followedGameAdapter.setData(followedGames);
        gameIndexList = new ArrayList<>();
        gameList = new ArrayList<>();
        serverIndexList = new ArrayList<>();
        serverList = new ArrayList<>();
        recommendedGameNames = new ArrayList<>();
        pageIndex = 0;
        selectedKind = -1;
        selectedTitle = null;
        selectedGameId = -2;
        selectedGameName = null;
        selectedServerId = -2;
        selectedServerName = null;
    }

    /**
     * Both callbacks get the fragment twice, once for each constructor parameter. teamCallback is
     * the one loadTeams uses.
     */
    private DataCallback<Map> teamCallback = new TeamListCallback(this, this);

    private DataCallback<Map> gameListTeamCallback = new GameListTeamCallback(this, this);

    /**
     * Logs the conditions, then hands every argument unchanged to TeamService.queryTeams, with a
     * fixed 1 as the last argument. The result arrives through resultCallback.
     */
    private void fetchTeamsByTitle(int pageSize,
            String title, int kindType, Map filterMap, String gameName, String gameServerName, String followedServer, DataCallback<Map> resultCallback)
    {
        AppLogger.debug("VoiceTeamEntryFragment", "getDataWithoutGameList-->当前查询条件:pageSize=" +
                pageSize + ",kind=" + kindType + ",title=" + title + ",gameName=" + gameName + ",GameServerName=" + gameServerName
                + ",followedServer=" + followedServer);
        this.teamService.queryTeams(pageSize, title, kindType, filterMap, gameName, gameServerName, followedServer, resultCallback, 1);
    }

    /**
     * Like fetchTeamsByTitle, but it queries by a list of game names through queryTeamsByGames,
     * again with a fixed 1 as the last argument.
     */
    private void fetchTeamsByGameList(int pageSize,
            String title, int kindType, Map filterMap, List<String> gameNameList, DataCallback<Map> resultCallback)
    {
        AppLogger.debug("VoiceTeamEntryFragment", "getDataWithGameList-->当前查询条件:pageSize=" +
                pageSize + ",kind=" + kindType + ",title=" + title + ",recommended gamelist=" + gameNameList);
        this.teamService.queryTeamsByGames(pageSize, title, kindType, filterMap, gameNameList, resultCallback, 1);
    }

    /**
     * Reads recent filters synchronously from TeamService and replaces the list contents, so the
     * history adapter redraws with exactly what the service returned.
     */
    private void loadRecentFilters() {
        AppLogger.debug("VoiceTeamEntryFragment", "正在从数据库获取最近已筛选的条件.");
        this.filterHistory.clear();
        this.filterHistory.addAll(this.teamService.getRecentFilters());
        this.filterHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Even when nothing is found, the list is cleared and the adapter notified, so games followed
     * earlier disappear instead of lingering.
     */
    private void loadFollowedGames() {
        AppLogger.debug("VoiceTeamEntryFragment", "正在从数据库获取当前用户已经关注的游戏.");
        this.followedGames.clear();
        List<MyFollowGameInfo> list = this.gameDataService.getFollowedGames();
        if ((list == null) || (list.size() == 0)) {
            this.followedGameAdapter.notifyDataSetChanged();
            return;
        }
        AppLogger.debug("VoiceTeamEntryFragment", "从数据库获取得到的我关注的游戏列表:" + list);
        this.followedGames.addAll(list);
        this.followedGameAdapter.notifyDataSetChanged();
    }

    /**
     * Built with the fragment twice, like the team callbacks; no method shown here passes it to a
     * service.
     */
    private DataCallback<List<String>> gameIndexCallback = new GameIndexCallback(this, this);

    /**
     * Loads the index strings, then fills the game wheel for the first index. A null or empty
     * result returns before clearing, so the wheel keeps its previous index entries.
     */
    private void loadGameIndex() {
        AppLogger.debug("VoiceTeamEntryFragment", "正在从数据库获取游戏索引.");
        List<String> indexList = this.gameDataService.getGameIndexList();
        if ((indexList == null) || (indexList.size() == 0)) {
            return;
        }
        this.gameIndexList.clear();
        this.gameIndexList.addAll(indexList);
        this.gameIndexWheelAdapter.notifyDataChanged();
        loadGamesByIndex(0);
    }

    /**
     * An empty index string, or a null or empty game list for that index, leaves gameList and the
     * game wheel unchanged. index must be a valid position in gameIndexList.
     */
    private void loadGamesByIndex(int index) {
        if (TextUtils.isEmpty(gameIndexList.get(index))) {
            AppLogger.debug("VoiceTeamEntryFragment", "游戏字符索引是空,position:" + index);
            return;
        }
        AppLogger.debug("VoiceTeamEntryFragment", "正在从数据库获取全部游戏列表.");
        List<GameInfo> list = this.gameDataService.getGamesByIndex(gameIndexList.get(index));
        if ((list == null) || (list.size() == 0)) {
            return;
        }
        this.gameList.clear();
        this.gameList.addAll(list);
        this.gameWheelAdapter.notifyDataChanged();
    }

    /**
     * Fetches servers for the currently selected game id and the index string at the given
     * position. As with games, a null index entry or an empty result keeps the previous server
     * list.
     */
    private void loadServersByGame(int index) {
        AppLogger.debug("VoiceTeamEntryFragment", "正在从数据库获取全部游戏服务器列表.");
        String str = serverIndexList.get(index);
        if (serverIndexList.get(index) == null) {
            return;
        }
        List<GameServer> list = this.gameDataService.getGameServers(selectedGameId, str);
        if ((list == null) || (list.size() == 0)) {
            return;
        }
        this.serverList.clear();
        this.serverList.addAll(list);
        this.serverWheelAdapter.notifyDataChanged();
    }

    /**
     * Saves the current selection as a FilterCondition, with both extra fields null. The insert
     * completes through insertCallback, not through a return value.
     */
    private void saveFilter() {
        FilterCondition filter = new FilterCondition();
        filter.setKindType(this.selectedKind);
        filter.setGameId(this.selectedGameId);
        filter.setGameName(this.selectedGameName);
        filter.setGameExtra(null);
        filter.setServerId(this.selectedServerId);
        filter.setServerName(this.selectedServerName);
        filter.setServerExtra(null);
        AppLogger.debug("VoiceTeamEntryFragment", "正在插入当前筛选条件:" + filter);
        this.teamService.insertFilter(filter, this.insertCallback);
    }

    /**
     * Receives the result of the insert started in saveFilter.
     */
    private DataCallback<Long> insertCallback = new FilterInsertCallback(this);

    /**
     * Builds one reusable dialog. requestWindowFeature must be called before setContentView, or
     * Android throws when the title feature is changed later.
     */
    private void initDialog(){
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.confirm_dialog, null);
        dialogMessageView = (TextView) dialogView.findViewById(R.id.confirm_content);
        dialogConfirmButton = (TextView) dialogView.findViewById(R.id.confirm_btn);
        dialogConfirmButton.setOnClickListener(new DialogConfirmClickListener(this));
        dialogTitleView = (TextView) dialogView.findViewById(R.id.confirm_title);
        messageDialog = new Dialog(getActivity(), R.style.DialogTheme);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setContentView(dialogView);
    }

    /**
     * Updates the texts even while the dialog is already up, and only calls show when it is
     * hidden, so repeated calls reuse one dialog.
     */
    private void showDialog(String title, String message){
        dialogTitleView.setText(title);
        dialogMessageView.setText(message);
        if (!messageDialog.isShowing()) {
            messageDialog.show();
        }
    }

    // Collects up to 20 game names: followed games first, then installed games fill the rest.
    private void collectGameNames() {
        // Both loops index the lists directly, so they assume GameManager returns non-null lists.
        this.recommendedGameNames.clear();
        List<MyFollowGameInfo> followList = this.gameDataService.getFollowedGames();
        int i = 0;
        while (i < Math.min(followList.size(), 20)) {
            this.recommendedGameNames.add(followList.get(i).getmGameName());
            i += 1;
        }
        // For example, 25 followed games give the first 20 names and an early return; 15 followed
        // and 30 installed give 15 followed names plus the first 5 installed.
        if (this.recommendedGameNames.size() >= 20) {
            AppLogger.debug("VoiceTeamEntryFragment", "20个关注游戏、安装游戏列表size:" + this.recommendedGameNames.size() +
                    ",列表:" + this.recommendedGameNames);
            return;
        }
        List<InstalledGameInfo> installedList = this.gameDataService.getInstalledGames();
        i = 0;
        while ((i < Math.min(installedList.size(), 20)) && (this.recommendedGameNames.size() < 20)) {
            this.recommendedGameNames.add(installedList.get(i).getmGameName());
            i += 1;
        }
        AppLogger.debug("VoiceTeamEntryFragment", "20个关注游戏、安装游戏列表size:" + this.recommendedGameNames.size() +
                ",列表:" + this.recommendedGameNames);
    }

    /**
     * These four adapters are shared with the wheels bound in initViews; the loaders above call
     * notifyDataChanged on them after refilling their lists.
     */
    private WheelViewAdapter gameIndexWheelAdapter = new GameIndexWheelAdapter(this);

    private WheelViewAdapter gameWheelAdapter = new GameWheelAdapter(this);

    private WheelViewAdapter serverIndexWheelAdapter = new ServerIndexWheelAdapter(this);

    private WheelViewAdapter serverWheelAdapter = new ServerWheelAdapter(this);

    /**
     * The object registered and unregistered for the refresh event in onCreateView and
     * onDestroyView.
     */
    private EventListener<RefreshUiEvent> refreshListener = new VoiceTeamRefreshListener(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and passes this fragment to ServiceLocator.cancelRequests.
        ServiceLocator.cancelRequests(this);
    }

    /**
     * loading is set before the query and cleared when its result arrives.
     */
    private void loadTeams() {
        // The flag is set before the query is started, so a load-more offset arriving during the
        // query is already refused by setFilterMap.
        loading = true;
        // The filter map carries the load-more offset (null for the first page), and
        // selectedSubName is passed as the followed-server argument.
        fetchTeamsByTitle(pageSize, keyword, selectedKind, filterMap, selectedGameName, selectedServerName, selectedSubName, teamCallback);
        // Rebuilds the recommended names after the query has been requested; the query itself does
        // not use them.
        collectGameNames();
    }

    /**
     * Static entry points for the helper classes: each takes the fragment explicitly and forwards
     * to a private member or field. showState sets the state and redraws at once.
     */
    public static void showState(VoiceTeamEntryFragment f, int state) {
        f.pageState = state;
        f.updatePageState();
    }

    public static int getPageState(VoiceTeamEntryFragment f) {
        return f.pageState;
    }

    /**
     * Runs a query with the current selections and offset, and sets loading.
     */
    public static void loadTeams(VoiceTeamEntryFragment f) {
        f.loadTeams();
    }

    public static void loadRecentFilters(VoiceTeamEntryFragment f) {
        f.loadRecentFilters();
    }

    public static void loadFollowedGames(VoiceTeamEntryFragment f) {
        f.loadFollowedGames();
    }

    public static void loadGameIndex(VoiceTeamEntryFragment f) {
        f.loadGameIndex();
    }

    public static void loadGamesByIndex(VoiceTeamEntryFragment f, int index) {
        f.loadGamesByIndex(index);
    }

    public static void loadServersByGame(VoiceTeamEntryFragment f, int index) {
        f.loadServersByGame(index);
    }

    public static void saveFilter(VoiceTeamEntryFragment f) {
        f.saveFilter();
    }

    /**
     * setKind, setGame and setServer only store values; nothing is redrawn until showState or
     * loadTeams is called.
     */
    public static void setKind(VoiceTeamEntryFragment f, int kind) {
        f.selectedKind = kind;
    }

    /**
     * Use -2 as the id to mark "no game", -1 for the follow hint, or a real id of 0 or more.
     */
    public static void setGame(VoiceTeamEntryFragment f, int id, String name) {
        f.selectedGameId = id;
        f.selectedGameName = name;
    }

    public static void setServer(VoiceTeamEntryFragment f, int id, String name) {
        f.selectedServerId = id;
        f.selectedServerName = name;
    }

    public static int getSelectedGameId(VoiceTeamEntryFragment f) {
        return f.selectedGameId;
    }

    /** The list's first page (null) or the page from an offset; refused while a query runs. */
    public static boolean setFilterMap(VoiceTeamEntryFragment f, Map filterMap) {
        // Example: while a query runs, passing an offset map returns false and the old map stays,
        // but passing null still resets to the first page.
        if (f.loading && filterMap != null) {
            return false;
        }
        f.filterMap = filterMap;
        return true;
    }

    /**
     * Paired with loadTeams, which sets the flag to true; whichever class handles the result must
     * clear it, or later offsets are refused.
     */
    public static void setLoading(VoiceTeamEntryFragment f, boolean loading) {
        f.loading = loading;
    }

    /**
     * These getters return the live lists, not copies; a caller that changes one must notify the
     * matching adapter.
     */
    public static List<TeamItem> getTeamList(VoiceTeamEntryFragment f) {
        return f.teamList;
    }

    public static TeamListAdapter getTeamListAdapter(VoiceTeamEntryFragment f) {
        return f.teamListAdapter;
    }

    public static PullToRefreshListView getTeamListView(VoiceTeamEntryFragment f) {
        return f.teamListView;
    }

    public static List<FilterCondition> getFilterHistory(VoiceTeamEntryFragment f) {
        return f.filterHistory;
    }

    public static List<MyFollowGameInfo> getFollowedGames(VoiceTeamEntryFragment f) {
        return f.followedGames;
    }

    public static List<String> getGameIndexList(VoiceTeamEntryFragment f) {
        return f.gameIndexList;
    }

    public static List<GameInfo> getGameList(VoiceTeamEntryFragment f) {
        return f.gameList;
    }

    public static List<String> getServerIndexList(VoiceTeamEntryFragment f) {
        return f.serverIndexList;
    }

    public static WheelView getServerWheel(VoiceTeamEntryFragment f) {
        return f.serverWheel;
    }

    public static List<GameServer> getServerList(VoiceTeamEntryFragment f) {
        return f.serverList;
    }

    /**
     * The dialog made in onCreate; it is the same instance on every call.
     */
    public static Dialog getMessageDialog(VoiceTeamEntryFragment f) {
        return f.messageDialog;
    }
}
