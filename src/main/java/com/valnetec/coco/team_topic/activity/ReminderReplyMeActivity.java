/*
 * Shows replies addressed to the current user. It starts from cached replies, then requests the
 * first 10 from TeamService and also starts a separate initial load with a ReplyMeInitCallback.
 * The list supports pull-to-refresh and load-more through ReplyMeRefreshListener and
 * ReplyMeLoadMoreListener. Both end in loadRepliesBefore with a cursor id. Tapping a row opens its
 * topic in TopicDetailActivity. A clear-all event listener stays registered from onCreate to
 * onDestroy. The delete icon in the title bar is exposed so callbacks can enable or disable it.
 */
package com.valnetec.coco.team_topic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.List;

import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.AppLogger;
import unnamed.ReplyMeAdapter;
import unnamed.ReplyMeClearAllListener;
import unnamed.ReplyMeClickListener;
import unnamed.ReplyMeInitCallback;
import unnamed.ReplyMeItem;
import unnamed.ReplyMeLoadCallback;
import unnamed.ReplyMeLoadMoreListener;
import unnamed.ReplyMeRefreshListener;
import unnamed.ServiceLocator;
import unnamed.TeamService;

public class ReminderReplyMeActivity extends BaseFinishActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = ReminderReplyMeActivity.class.getName();
    private ImageView titleIcon;
    private PullToRefreshListView listView;
    private ReplyMeAdapter adapter;
    private View emptyView;
    /**
     * One instance handles both the back and delete images of the title bar.
     */
    private View.OnClickListener clickListener = new ReplyMeClickListener(this);
    /**
     * Same instance used for register and unregister.
     */
    private EventListener clearAllListener = new ReplyMeClearAllListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reminder_replyme);
        super.onCreate(savedInstanceState);
        initViews();
        // Must follow initViews, because loadReplies uses titleIcon and listView found there.
        loadReplies();
        TeamService teamService = ServiceLocator.get(TeamService.class);
        teamService.loadInitialReplies(new ReplyMeInitCallback(this));
        // Registered for the activity's whole life, not just while resumed.
        registerClearListener();
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled and the listener removed before the base class tears down.
        ServiceLocator.cancelRequests(this);
        unregisterClearListener();
        super.onDestroy();
    }

    private void registerClearListener(){
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_REMINDER_CLEAR_ALL_REPLY_ME", clearAllListener);
    }

    private void unregisterClearListener(){
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_REMINDER_CLEAR_ALL_REPLY_ME", clearAllListener);
    }

    private void initViews(){
        CommonTitleBar commonTitleBar = (CommonTitleBar)findViewById(R.id.main_title_bar);
        commonTitleBar.setLeftImageClickListener(clickListener);
        commonTitleBar.setMiddleTitle("回复我的");
        // The delete image is searched for inside the title bar.
        titleIcon = (ImageView)commonTitleBar.findViewById(R.id.title_bar_image_right);

        commonTitleBar.setRightImageVisible(View.VISIBLE);
        commonTitleBar.setRightImageResource(R.drawable.icon_delete);
        commonTitleBar.setRightImageClickListener(clickListener);

        listView = (PullToRefreshListView) findViewById(R.id.lvReplyMe);
        listView.setOnRefreshListener(new ReplyMeRefreshListener(this));
        listView.setOnLoadMoreListener(new ReplyMeLoadMoreListener(this));
        // Row taps come to this activity's onItemClick.
        listView.setOnItemClickListener(this);

        emptyView = findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);
    }

    private void loadReplies(){
        TeamService teamService=ServiceLocator.get(TeamService.class);
        List<ReplyMeItem> replyList = teamService.getCachedReplies();
        // The adapter is created here rather than in initViews, fresh on each call.
        adapter = new ReplyMeAdapter(this);
        adapter.setData(replyList);
        // The delete icon mirrors the cached row count: with 0 cached replies it is disabled, and
        // with any rows it is enabled.
        if(adapter.getCount() == 0){
            titleIcon.setEnabled(false);
        } else {
            titleIcon.setEnabled(true);
        }
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Refresh is turned on and load-more off.
        listView.setCanRefresh(true);
        listView.setCanLoadMore(false);

        // The id -1 requests the newest batch after the cache has been shown.
        loadRepliesBefore(-1);
    }

    public void loadRepliesBefore(int lastId){
        TeamService teamService=ServiceLocator.get(TeamService.class);
        // The callback gets the same lastId the request used, together with the activity, and asks
        // for batches of 10.
        teamService.requestRepliesBefore(lastId, 10, new ReplyMeLoadCallback(this, this, lastId));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        AppLogger.debug(TAG, "onItemClick: %d", position);
        // The row is read through the list view's own adapter rather than the adapter field, so
        // the position is resolved by the adapter the list view reports.
        ReplyMeItem reply = (ReplyMeItem)parent.getAdapter().getItem(position);
        int teamId = reply.teamId;
        // TopicDetailActivity.start takes topicId before teamId.
        TopicDetailActivity.start(this, reply.topicId, teamId);
    }

    public static ReplyMeAdapter getAdapter(ReminderReplyMeActivity activity) {
        return activity.adapter;
    }

    public static PullToRefreshListView getListView(ReminderReplyMeActivity activity) {
        return activity.listView;
    }

    public static ImageView getTitleIcon(ReminderReplyMeActivity activity) {
        return activity.titleIcon;
    }
}
