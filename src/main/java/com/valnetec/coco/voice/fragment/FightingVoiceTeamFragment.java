/*
 * Lists the voice teams of one game in a pull-to-refresh list with load-more. onCreateView
 * inflates the layout, wires the refresh and load-more listeners and the adapter, then resolves
 * the game name from the host activity's "gameInfoId" extra and starts refreshing. The listener
 * and callback classes are built with this fragment and reach its private state through the static
 * helpers at the end. They request teams from VoiceManager for the stored game name and a ts
 * value, and fill the adapter and list with the results.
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
import unnamed.FightingVoiceTeamAdapter;
import unnamed.FightingVoiceTeamRefreshListener;
import unnamed.FightingVoiceTeamLoadMoreListener;
import unnamed.FightingVoiceTeamRefreshCallback;
import unnamed.FightingVoiceTeamLoadMoreCallback;
import unnamed.GameManager;
import unnamed.VoiceManager;
import unnamed.ServiceLocator;

public class FightingVoiceTeamFragment extends BaseFragment {
    private String gameName;
    private View rootView;
    private PullToRefreshListView listView;
    private ImageView placeholderImage;
    private FightingVoiceTeamAdapter adapter;
    private final int pageSize = 20;
    /**
     * Built once per fragment and handed back through getRefreshCallback and getLoadMoreCallback,
     * so every request of one kind reports to the same object.
     */
    private DataCallback<Map> refreshCallback = new FightingVoiceTeamRefreshCallback(this, this);
    private DataCallback<Map> loadMoreCallback = new FightingVoiceTeamLoadMoreCallback(this, this);
    private Map data;

    public FightingVoiceTeamFragment() {
    }

    public static FightingVoiceTeamFragment newInstance() {
        return new FightingVoiceTeamFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fighting_voice_team, container, false);
        // bindViews must run first: loadGameInfo calls startRefreshing on listView, which is null
        // before binding.
        bindViews();
        loadGameInfo();
        return rootView;
    }

    private void bindViews() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
        listView.setOnRefreshListener(new FightingVoiceTeamRefreshListener(this));
        listView.setOnLoadMoreListener(new FightingVoiceTeamLoadMoreListener(this));
        placeholderImage = (ImageView) rootView.findViewById(R.id.image_holder);
        adapter = new FightingVoiceTeamAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    public void loadGameInfo() {
        // A missing extra becomes id 0 and is still looked up.
        int gameInfoId = getActivity().getIntent().getIntExtra("gameInfoId", 0);
        GameInfo gameInfo = ServiceLocator.get(GameManager.class).getGame(gameInfoId);

        // When the lookup fails, gameName stays null and later requests are sent with a null name.
        if (gameInfo != null) {
            gameName = gameInfo.getmName();
        }
        listView.startRefreshing();
    }

    private void requestVoiceTeamsData(String gameName, int ts, Map data, DataCallback<Map> callback) {
        ServiceLocator.get(VoiceManager.class).requestVoiceTeams(gameName, ts, data, callback);
    }


    /**
     * Static entry point for the helper classes; it always uses the fragment's current gameName,
     * so callers pass only the ts value, data map and callback.
     */
    public static void requestVoiceTeams(FightingVoiceTeamFragment f, int ts, Map data, DataCallback<Map> callback) {
        f.requestVoiceTeamsData(f.gameName, ts, data, callback);
    }

    public static DataCallback<Map> getRefreshCallback(FightingVoiceTeamFragment f) {
        return f.refreshCallback;
    }

    public static DataCallback<Map> getLoadMoreCallback(FightingVoiceTeamFragment f) {
        return f.loadMoreCallback;
    }

    public static FightingVoiceTeamAdapter getAdapter(FightingVoiceTeamFragment f) {
        return f.adapter;
    }

    public static PullToRefreshListView getListView(FightingVoiceTeamFragment f) {
        return f.listView;
    }
}
