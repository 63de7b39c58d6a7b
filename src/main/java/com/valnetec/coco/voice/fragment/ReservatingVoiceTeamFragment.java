/*
 * Lists reserved voice rooms for one game in a pull-to-refresh list that supports loading more
 * pages. onCreateView binds the list and its listeners first, then loadGameInfo reads the game id
 * from the activity's "gameInfoId" extra, looks up the game name and starts a refresh. Requests go
 * through the static requestTeams, which fixes the type "reserve", re-reads the game id, uses a
 * page size of 20 and passes the stored filter map. Separate callback objects, one for
 * teamCallback and one for loadMoreCallback, can be handed to each request.
 */
package com.valnetec.coco.voice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.core.manager.model.GameInfo;

import java.util.Map;

import unnamed.DataCallback;
import unnamed.GameAdapter;
import unnamed.GameManager;
import unnamed.ServiceLocator;
import unnamed.TeamCallback;
import unnamed.TeamLoadMoreCallback;
import unnamed.TeamLoadMoreListener;
import unnamed.TeamRefreshListener;
import unnamed.VoiceManager;

/**
 * 预约房间列表
 */
public class ReservatingVoiceTeamFragment extends BaseFragment {

    private View rootView;

    private PullToRefreshListView gameList;
    private ImageView gameIcon;
    private GameAdapter gameAdapter;

    private String gameName;

    private Map filterParams;

    /**
     * Page size sent with every request made through the static requestTeams.
     */
    private final int pageSize= 20;

    private DataCallback<Map> teamCallback = new TeamCallback(this, this);

    private DataCallback<Map> loadMoreCallback = new TeamLoadMoreCallback(this, this);

    public static ReservatingVoiceTeamFragment newInstance() {
        return new ReservatingVoiceTeamFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reservating_team, container, false);

        // initViews must run first, because loadGameInfo calls gameList.startRefresh().
        initViews();
        loadGameInfo();

        return rootView;
    }

    private void initViews() {
        gameList = (PullToRefreshListView) rootView.findViewById(R.id.game_list);
        // The refresh and load-more listeners hold this fragment, so they are in place before
        // loadGameInfo starts a refresh.
        gameList.setOnRefreshListener(new TeamRefreshListener(this));
        gameList.setOnLoadMoreListener(new TeamLoadMoreListener(this));
        gameIcon = (ImageView) rootView.findViewById(R.id.icon_game);

        gameAdapter = new GameAdapter(getActivity(), getActivity());

        gameList.setAdapter(gameAdapter);

    }

    /**
     * 读取游戏名并刷新房间列表
     */
    private void loadGameInfo() {
        // A missing extra gives 0, which is passed to the game lookup like any other id.
        int gameId = getActivity().getIntent().getIntExtra("gameInfoId", 0);

        GameManager gameInfoManager = ServiceLocator.get(GameManager.class);
        GameInfo gameInfo = gameInfoManager.getGame(gameId);
        // gameName stays null when no game matches the id.
        if (gameInfo != null) {
            gameName = gameInfo.getmName();
        }

        // Starts the list's refresh, which the listener set in initViews receives.
        gameList.startRefresh();
    }

    private void requestTeams(String requestType, int gameId,
                              int pageIndex, int pageSize, Map filterParams, DataCallback<Map> callback) {
        ServiceLocator.get(VoiceManager.class).requestVoiceTeams(requestType,
                gameId, pageIndex, pageSize, filterParams, callback);
    }


    /**
     * Reads the game id from the intent again on each call instead of caching it, and the caller
     * picks the page index and callback.
     */
    public static void requestTeams(ReservatingVoiceTeamFragment f, int pageIndex, DataCallback<Map> callback) {
        f.requestTeams("reserve", f.getActivity().getIntent().getIntExtra("gameInfoId", 0), pageIndex, f.pageSize,
                f.filterParams, callback);
    }

    public static DataCallback<Map> getTeamCallback(ReservatingVoiceTeamFragment f) {
        return f.teamCallback;
    }

    public static DataCallback<Map> getLoadMoreCallback(ReservatingVoiceTeamFragment f) {
        return f.loadMoreCallback;
    }

    public static GameAdapter getAdapter(ReservatingVoiceTeamFragment f) {
        return f.gameAdapter;
    }

    public static PullToRefreshListView getGameList(ReservatingVoiceTeamFragment f) {
        return f.gameList;
    }
}
