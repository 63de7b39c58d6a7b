/*
 * Shows the current user's own topics. onCreate fills the adapter from cached topics and then
 * requests from TeamService using lastId, in batches of 15, with a TopicLoadCallback. Items can be
 * opened in TopicDetailActivity. When that screen reports a deleted topic, onActivityResult drops
 * that topic from the adapter. Callbacks use the static accessors and doRequestTopics to drive
 * further loads.
 */
package com.valnetec.coco.team_topic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.List;

import unnamed.MyTopicAdapter;
import unnamed.MyTopicItem;
import unnamed.ServiceLocator;
import unnamed.TeamService;
import unnamed.TopicBackListener;
import unnamed.TopicLoadCallback;
import unnamed.TopicLoadMoreListener;

public class ReminderMyTopicActivity extends BaseFinishActivity {
    private PullToRefreshListView listView;
    private MyTopicAdapter adapter;
    /**
     * Paging cursor, -1 for the first batch; public, so other classes can read and change it, and
     * requestTopics reads it at each call.
     */
    public int lastId = -1;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reuses the topic-list layout, which is why the list is looked up as lvHistTopicList.
        setContentView(R.layout.activity_hist_topic_list);
        super.onCreate(savedInstanceState);
        initViews();

        //加载缓存中的话题数据
        TeamService teamService = ServiceLocator.get(TeamService.class);
        List<MyTopicItem> list = teamService.getMyTopics(15);
        // Relies on initViews having created the adapter just before.
        adapter.setData(list);

        requestTopics();
    }

    private void requestTopics(){
        TeamService teamService=ServiceLocator.get(TeamService.class);
        teamService.requestMyTopics(lastId, 15, new TopicLoadCallback(this, this));
    }

    public void openTopicDetail(int teamId, int topicId){
        // Note the argument order: start takes topicId before teamId, the reverse of this method's
        // parameters.
        TopicDetailActivity.start(this, topicId, teamId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the topic-detail request carrying the deleted code changes the list.
        if(requestCode == TopicDetailActivity.REQUEST_TOPIC_DETAIL){
            if(resultCode == TopicDetailActivity.RESULT_TOPIC_DELETED){
                // Reads "topic_id" from the returned extras; -1 when absent, in which case nothing
                // is removed.
                int topicId = data.getExtras().getInt("topic_id", -1);
                if(topicId != -1){
                    adapter.removeTopic(topicId);
                    // The refresh follows the removal so the list shows the change.
                    adapter.refresh();
                }
            }
        }
    }


    private void initViews(){
        CommonTitleBar mainTitleBar = (CommonTitleBar)findViewById(R.id.main_title_bar);
        mainTitleBar.setLeftImageClickListener(new TopicBackListener(this));
        mainTitleBar.setMiddleTitle("我的话题");
        listView = (PullToRefreshListView) findViewById(R.id.lvHistTopicList);
        listView.setCanRefresh(false);
        // Load-more begins disabled.
        listView.setCanLoadMore(false);
        listView.setOnLoadMoreListener(new TopicLoadMoreListener(this));

        adapter = new MyTopicAdapter(this, this);
        listView.setAdapter(adapter);

        emptyView = findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);
    }

    public static MyTopicAdapter getAdapter(ReminderMyTopicActivity activity) {
        return activity.adapter;
    }

    public static PullToRefreshListView getListView(ReminderMyTopicActivity activity) {
        return activity.listView;
    }

    public static void doRequestTopics(ReminderMyTopicActivity activity) {
        activity.requestTopics();
    }
}
