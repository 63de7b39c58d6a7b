/*
 * Shows a paged list of topics posted by the user whose id comes in the "req_uid" extra, in the
 * same way as the team list. It differs in that paging starts at 0, each request asks for 15
 * items, and the empty-list label changes when the list belongs to another user. onCreate builds
 * the views and then calls loadTopics. The HisTopicListCallback and the load-more listener drive
 * further pages through the static accessors, advancePage and doLoadTopics, and pending requests
 * are cancelled in onDestroy.
 */
package com.valnetec.coco.team_topic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.PullToRefreshListView;

import unnamed.HisTopicAdapter;
import unnamed.HisTopicBackListener;
import unnamed.HisTopicListCallback;
import unnamed.HisTopicLoadMoreListener;
import unnamed.ServiceLocator;
import unnamed.TeamService;
import unnamed.UserSession;

public class HisTopicListActivity extends com.valnetec.coco.activity.BaseFinishActivity{
    private static final String TAG = HisTopicListActivity.class.getSimpleName();
    private PullToRefreshListView listView;
    private HisTopicAdapter adapter;
    /**
     * Page index starting at 0, unlike the team list, which starts at 1.
     */
    private int page=0;
    private int reqUid;
    /**
     * Items per request, also readable by other classes through getPageSize.
     */
    private static int pageSize=15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Needs an Integer "req_uid" extra; a missing value unboxes from null and throws.
        reqUid = (Integer) this.getIntent().getExtras().get("req_uid");
        setContentView(R.layout.activity_hist_topic_list);
        super.onCreate(savedInstanceState);
        initViews();
        // Runs after initViews, because the request's callback works on the adapter that initViews
        // creates.
        loadTopics();
    }

    private void loadTopics(){
        TeamService teamService = ServiceLocator.get(TeamService.class);
        // Passes the current page, so a caller wanting the next page calls advancePage first.
        teamService.getHisTopics(reqUid, page, pageSize, new HisTopicListCallback(this, HisTopicListActivity.this));
    }

    private void initViews(){
        CommonTitleBar mainTitleBar = (CommonTitleBar)findViewById(R.id.main_title_bar);
        mainTitleBar.setLeftImageClickListener(new HisTopicBackListener(this));

        listView = (PullToRefreshListView)findViewById(R.id.lvHistTopicList);
        listView.setCanRefresh(false);
        listView.setCanLoadMore(true);
        listView.setOnLoadMoreListener(new HisTopicLoadMoreListener(this));
        adapter = new HisTopicAdapter(this);
        listView.setAdapter(adapter);

        View emptyView = findViewById(R.id.empty_view);
        // This label only gets new text when another user's topics are shown; for the current user
        // the layout's text stays.
        TextView tvHistTopicList = (TextView)findViewById(R.id.tvHistTopicList);
        listView.setEmptyView(emptyView);
        UserSession userSession = ServiceLocator.get(UserSession.class);
        // Current user gets the my_topic title; any other uid gets his_topic plus the replaced
        // label text.
        if(reqUid == userSession.getCurrentUser().getUid()){
            mainTitleBar.setMiddleTitle(R.string.my_topic);
        } else {
            mainTitleBar.setMiddleTitle(R.string.his_topic);
            tvHistTopicList.setText("TA还没发表过话题");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceLocator.cancelRequests(this);
    }

    public static HisTopicAdapter getAdapter(HisTopicListActivity activity) {
        return activity.adapter;
    }

    public static PullToRefreshListView getListView(HisTopicListActivity activity) {
        return activity.listView;
    }

    public static int getPageSize() {
        return pageSize;
    }

    public static void advancePage(HisTopicListActivity activity) {
        activity.page++;
    }

    public static void doLoadTopics(HisTopicListActivity activity) {
        activity.loadTopics();
    }
}
