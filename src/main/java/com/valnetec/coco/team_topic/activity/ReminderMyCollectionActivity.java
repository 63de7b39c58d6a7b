/*
 * Shows the current user's collected items. In onCreate the list is filled at once from
 * TeamService's cached data. Each onResume then requests a fresh first batch of 15 with a
 * CollectionRefreshCallback. While the screen is resumed, a CollectionChangeListener is registered
 * for the collect-topic event and removed again in onPause. loadMore continues from the id of the
 * last row using a CollectionLoadMoreCallback. Callbacks and listeners reach the adapter and list
 * through the static accessors.
 */
package com.valnetec.coco.team_topic.activity;

import android.os.Bundle;
import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.List;

import unnamed.CollectionAdapter;
import unnamed.CollectionBackListener;
import unnamed.CollectionChangeListener;
import unnamed.CollectionItem;
import unnamed.CollectionLoadMoreCallback;
import unnamed.CollectionLoadMoreListener;
import unnamed.CollectionRefreshCallback;
import unnamed.CollectionRightImageListener;
import unnamed.CollectionRightTextListener;
import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.ServiceLocator;
import unnamed.TeamService;

public class ReminderMyCollectionActivity extends BaseFinishActivity {
    private PullToRefreshListView listView;
    private CollectionAdapter adapter;
    private View emptyView;
    /**
     * Created once with the activity, so register and unregister get the same instance.
     */
    private EventListener collectionListener = new CollectionChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reminder_mycollection);
        super.onCreate(savedInstanceState);
        initViews();
        //加载缓存中的收藏数据
        TeamService teamService=ServiceLocator.get(TeamService.class);
        // Reads cached items without a network request, so rows appear before any answer to the
        // request in onResume arrives.
        List<CollectionItem> list = teamService.getCollections(15);
        // Built after initViews because the listView it is attached to is found there.
        adapter = new CollectionAdapter(this, this);
        adapter.setData(list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so collect events only reach this screen
        // while it is in the foreground.
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_COLLECT_TOPIC", collectionListener);
        // Each resume requests the first batch again, including the first resume right after
        // onCreate.
        loadCollections();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_COLLECT_TOPIC", collectionListener);
    }

    private void initViews(){
        CommonTitleBar mainTitlte= (CommonTitleBar) findViewById(R.id.main_title_bar);
        mainTitlte.setMiddleTitle("我的收藏");
        mainTitlte.setLeftImageClickListener(new CollectionBackListener(this));
        mainTitlte.setRightImageVisible(View.VISIBLE);
        mainTitlte.setRightImageResource(R.drawable.kick_user);
        // Both title-bar listeners get the title bar itself as well as the activity.
        mainTitlte.setRightImageClickListener(new CollectionRightImageListener(this, mainTitlte));
        mainTitlte.setRightTvText("完成");
        mainTitlte.setRightTvClickListener(new CollectionRightTextListener(this, mainTitlte));

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setCanRefresh(false);
        // Load-more starts disabled even though a load-more listener is set.
        listView.setCanLoadMore(false);
        listView.setOnLoadMoreListener(new CollectionLoadMoreListener(this));

        emptyView = findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);
    }

    private void loadCollections(){
        TeamService teamService=ServiceLocator.get(TeamService.class);
        // The id -1 asks for the start of the list; loadMore passes the last row's id instead,
        // with the same batch size of 15.
        teamService.requestCollections(-1, 15, new CollectionRefreshCallback(this, this));
    }

    public void loadMore(){
        List<CollectionItem> list = adapter.getData();
        // A null or empty list gives no cursor, so no request is sent.
        if(list == null || list.size() == 0){
            return;
        }
        CollectionItem lastCollect = list.get(list.size() - 1);
        // The last row's id is the paging cursor: if the last row has id 42, the request is
        // requestCollections(42, 15, ...).
        int id = lastCollect.id;

        TeamService teamService=ServiceLocator.get(TeamService.class);
        teamService.requestCollections(id, 15, new CollectionLoadMoreCallback(this, this));
    }

    public static CollectionAdapter getAdapter(ReminderMyCollectionActivity activity) {
        return activity.adapter;
    }

    public static PullToRefreshListView getListView(ReminderMyCollectionActivity activity) {
        return activity.listView;
    }

    public static void doLoadCollections(ReminderMyCollectionActivity activity) {
        activity.loadCollections();
    }
}
