/*
 * Shows a paged list of the teams belonging to the user whose id arrives in the "req_uid" intent
 * extra, and fetches further pages as the user reaches the end of the list. onCreate sets up the
 * title bar, list and adapter once and then asks TeamService for the first page with a
 * HisTeamListCallback. That callback and the HisTeamLoadMoreListener reach back into the activity
 * through the static accessors to get the adapter and list view, bump page and request again. This
 * makes page state shared with them. Requests tied to this activity are cancelled in onDestroy.
 */
package com.valnetec.coco.team_topic.activity;

import android.os.Bundle;
import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.PullToRefreshListView;

import unnamed.HisTeamAdapter;
import unnamed.HisTeamBackListener;
import unnamed.HisTeamListCallback;
import unnamed.HisTeamLoadMoreListener;
import unnamed.ServiceLocator;
import unnamed.TeamService;
import unnamed.UserSession;

public class HisTeamListActivity extends BaseFinishActivity{
    private static final String TAG = HisTeamListActivity.class.getSimpleName();
    private PullToRefreshListView listView;
    private HisTeamAdapter adapter;
    /**
     * Page index starting at 1; it only grows, through advancePage.
     */
    private int page=1;
    /**
     * Number of rows asked for in each request.
     */
    private static int pageSize=20;

    private int reqUid;

    private void loadTeams(){
        TeamService teamService = ServiceLocator.get(TeamService.class);
        // Reads page and pageSize at call time, so advancePage has to run before this for the
        // request to ask for the next page.
        teamService.getHisTeams(reqUid, page, pageSize, new HisTeamListCallback(this, HisTeamListActivity.this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Precondition: the intent must carry "req_uid" as an Integer; an absent value is null,
        // and unboxing it throws a NullPointerException.
        reqUid = (Integer) this.getIntent().getExtras().get("req_uid");
        setContentView(R.layout.activity_his_team_list);
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows already held by the adapter; no request is made on resume.
        adapter.notifyDataSetChanged();
    }

    private void initViews(){
        CommonTitleBar mainTitleBar = (CommonTitleBar)findViewById(R.id.main_title_bar);
        mainTitleBar.setLeftImageClickListener(new HisTeamBackListener(this));
        UserSession userSession = ServiceLocator.get(UserSession.class);
        // The title is my_team when the requested uid equals the signed-in user's uid, and
        // his_team for anyone else.
        if(reqUid == userSession.getCurrentUser().getUid()){
            mainTitleBar.setMiddleTitle(R.string.my_team);
        } else {
            mainTitleBar.setMiddleTitle(R.string.his_team);
        }

        listView = (PullToRefreshListView)findViewById(R.id.listView);
        // Pull-to-refresh is off, so only load-more at the end of the list leads to further
        // requests.
        listView.setCanRefresh(false);
        listView.setCanLoadMore(true);
        listView.setOnLoadMoreListener(new HisTeamLoadMoreListener(this));
        adapter = new HisTeamAdapter(this, this);
        listView.setAdapter(adapter);

        View emptyView = findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);

        // The first request goes out only after the adapter is attached, so the callback has
        // something to fill.
        loadTeams();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceLocator.cancelRequests(this);
    }

    // Accessors for the list callback and load-more listener
    public static HisTeamAdapter getAdapter(HisTeamListActivity activity) {
        return activity.adapter;
    }

    public static PullToRefreshListView getListView(HisTeamListActivity activity) {
        return activity.listView;
    }

    public static void advancePage(HisTeamListActivity activity) {
        // Only increments the counter; doLoadTeams then issues the request for the new page.
        activity.page++;
    }

    public static void doLoadTeams(HisTeamListActivity activity) {
        activity.loadTeams();
    }
}
