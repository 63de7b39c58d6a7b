/*
 * Lists voice teams related to a team for one game, with pull-to-refresh, load-more and a filter
 * screen. The team id, game id and kind come from the intent extras, and the game id is turned
 * into a name for the title and the requests. Every load goes through requestTeams. Paging asks
 * again for a larger total count rather than for the next page, and each reply replaces the whole
 * adapter list. A filter chosen on the filter screen comes back in onActivityResult, is stored in
 * filterParams and is used by every later request.
 */
package com.valnetec.coco.team_topic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.voice.activity.FilterVoiceGroupActivity;
import com.valnetec.core.manager.model.GameInfo;
import com.valnetec.core.manager.model.VoiceTeamCache;

import java.util.List;
import java.util.Map;

import unnamed.DataCallback;
import unnamed.GameManager;
import unnamed.ServiceLocator;
import unnamed.VoiceManager;
import unnamed.VoiceTeamListAdapter;

public class TeamRelativeVTListActivity extends BaseFinishActivity {
    public final String tag = TeamRelativeVTListActivity.class.getSimpleName();
    private int teamId;
    private PullToRefreshListView teamListView;
    private VoiceTeamListAdapter vtAdapter;

    private int gameId;
    private String gameName;
    private int relativeKind;

    /**
     * Null means no filter; it is passed to loadRelativeTeams as it is.
     */
    private Map filterParams = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras must be present; each key that is missing reads as 0.
        teamId = getIntent().getExtras().getInt("team_id");
        gameId = getIntent().getExtras().getInt("game_id");
        relativeKind = getIntent().getExtras().getInt("kind");
        // The name is resolved before initViews, which puts it into the title.
        gameName = getGameNameById(gameId);
        setContentView(R.layout.activity_team_related_vt_list);
        super.onCreate(savedInstanceState);
        initViews();
        filterParams = null;
        // The first load asks for 15 teams without a filter.
        requestTeams(15);
    }

    private void initViews() {

        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.common_title_id);
        commonTitleBar.setMiddleTitle(String.format("%s队伍", gameName));
        commonTitleBar.setRightImageVisible(View.VISIBLE);
        commonTitleBar.setRightImageResource(R.mipmap.voice_team_filter_parms_set_icon);
        commonTitleBar.setRightImageClickListener(rightClickListener);
        commonTitleBar.setLeftImageClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        teamListView = (PullToRefreshListView) findViewById(R.id.activity_voice_team_list_view);
        teamListView.setCanRefresh(true);
        teamListView.setCanLoadMore(true);
        // Pull-to-refresh asks for the first 15 again; load-more asks for 15 more than are shown.
        teamListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestTeams(15);
            }
        });

        teamListView.setOnLoadMoreListener(new PullToRefreshListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With 15 teams shown, this asks for 30 from the start, and the reply replaces the
                // list.
                requestTeams(vtAdapter.getCount() + 15);

            }
        });

        vtAdapter = new VoiceTeamListAdapter(this);
        teamListView.setAdapter(vtAdapter);
        vtAdapter.notifyDataSetChanged();

    }

    /**
     * For an id of 0 or less, this returns "", and the title shows only the "队伍" suffix.
     */
    private String getGameNameById(int id) {
        String gameName = "";
        if(id>0) {
            GameManager gameInfoManager = ServiceLocator.get(GameManager.class);
            GameInfo gameInfo = gameInfoManager.getGame(id);
            gameName = gameInfo.getmName();
        }

        return gameName;
    }

    private void requestTeams(final int count) {
        VoiceManager voiceManager = ServiceLocator.get(VoiceManager.class);
        // Requests the first count teams using the current filterParams.
        voiceManager.loadRelativeTeams(teamId, relativeKind, gameName, count, filterParams, new DataCallback<List<VoiceTeamCache>>(this) {
            @Override
            protected void onSuccess(List<VoiceTeamCache> voiceTeamCaches) {
                // One callback serves the first load, refresh and load-more, so both completion
                // calls run on every reply.
                vtAdapter.setCacheList(voiceTeamCaches);
                vtAdapter.notifyDataSetChanged();
                teamListView.onRefreshComplete();
                teamListView.onLoadMoreComplete();
                // Load-more stays on only if the reply was full: asking for 30 and getting 22
                // turns it off.
                teamListView.setCanLoadMore(voiceTeamCaches.size() >= count);
            }
        });
    }

    private View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The current filter is passed along so the filter screen can start from it.
            FilterVoiceGroupActivity.start(TeamRelativeVTListActivity.this, relativeKind, gameId, gameName, filterParams);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen hands back the chosen filter; the list is asked for again with it.
        if (requestCode == FilterVoiceGroupActivity.REQUEST_FILTER && resultCode == RESULT_OK) {
            filterParams = (Map) data.getSerializableExtra(FilterVoiceGroupActivity.EXTRA_FILTER_PARAMS);
            requestTeams(15);
        }
    }
}
