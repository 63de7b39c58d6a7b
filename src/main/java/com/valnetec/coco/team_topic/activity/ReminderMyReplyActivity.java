/*
 * Shows the replies the current user has written. onCreate fills the list from TeamService's
 * cached replies, and every onResume requests the first 10 with a ReplyRefreshCallback. loadMore
 * asks for the next 10 after the last row's id with a ReplyLoadMoreCallback. Callbacks reach the
 * adapter and list view through the static accessors.
 */
package com.valnetec.coco.team_topic.activity;

import android.os.Bundle;
import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.List;

import unnamed.ReplyAdapter;
import unnamed.ReplyBackListener;
import unnamed.ReplyItem;
import unnamed.ReplyLoadMoreCallback;
import unnamed.ReplyLoadMoreListener;
import unnamed.ReplyRefreshCallback;
import unnamed.ServiceLocator;
import unnamed.TeamService;

public class ReminderMyReplyActivity extends BaseFinishActivity {
    private static final String TAG = ReminderMyReplyActivity.class.getName();
    private PullToRefreshListView listView;
    private ReplyAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reminder_myreply);
        super.onCreate(savedInstanceState);
        initViews();//加载视图控件
        //加载缓存中的回复数据
        TeamService teamService=ServiceLocator.get(TeamService.class);
        // Cached data, read without a request, gives rows before the network answer arrives.
        List<ReplyItem> list = teamService.getReplyList(10);
        // Created after initViews, which found the listView it is attached to.
        adapter = new ReplyAdapter(this);
        adapter.setData(list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume re-requests the first batch, including the first resume after onCreate.
        loadReplies();
    }

    private void initViews(){
        CommonTitleBar commonTitleBar = (CommonTitleBar)findViewById(R.id.main_title_bar);
        commonTitleBar.setMiddleTitle("我的回复");
        commonTitleBar.setLeftImageClickListener(new ReplyBackListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.lvMyReply);
        listView.setCanRefresh(false);
        // Load-more begins disabled.
        listView.setCanLoadMore(false);
        listView.setOnLoadMoreListener(new ReplyLoadMoreListener(this));

        emptyView = findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);
    }

    private void loadReplies(){
        TeamService teamService=ServiceLocator.get(TeamService.class);
        // The id -1 asks for the start of the list; loadMore passes the last row's id instead.
        teamService.requestReplies(-1, 10, new ReplyRefreshCallback(this, this));
    }

    public void loadMore(){
        List<ReplyItem> list = adapter.getData();
        // With no rows there is no cursor, so nothing is requested.
        if(list == null || list.size() == 0){
            return;
        }
        ReplyItem lastReply = list.get(list.size() - 1);
        // The last row's id is the cursor: a last id of 30 leads to requestReplies(30, 10, ...).
        int id = lastReply.id;

        TeamService teamService=ServiceLocator.get(TeamService.class);
        teamService.requestReplies(id, 10, new ReplyLoadMoreCallback(this, this));
    }

    public static ReplyAdapter getAdapter(ReminderMyReplyActivity activity) {
        return activity.adapter;
    }

    public static PullToRefreshListView getListView(ReminderMyReplyActivity activity) {
        return activity.listView;
    }
}
