/*
 * Shows the user's browsing history in batches of 20. Every onResume requests the first batch with
 * a HistoryRefreshCallback, and loadMore continues from the last row's id with a
 * HistoryLoadMoreCallback. One HistoryClickListener serves both the back image and the delete
 * image in the title bar. A clear-all event listener is registered in onCreate and removed in
 * onDestroy, so unlike the collection screen it stays registered while the activity is paused.
 */
package com.valnetec.coco.team_topic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.List;

import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.HistoryAdapter;
import unnamed.HistoryClearAllListener;
import unnamed.HistoryClickListener;
import unnamed.HistoryItem;
import unnamed.HistoryLoadMoreCallback;
import unnamed.HistoryLoadMoreListener;
import unnamed.HistoryRefreshCallback;
import unnamed.ServiceLocator;
import unnamed.TeamService;

public class ReminderMyHistoryActivity extends BaseFinishActivity {
    private PullToRefreshListView listView;
    private HistoryAdapter adapter;
    /**
     * Shared by the left and right title-bar images.
     */
    private View.OnClickListener clickListener;
    private ImageView titleIcon;
    private View emptyView;
    /**
     * Same instance for register and unregister, so the event center can match it on removal.
     */
    private EventListener clearAllListener = new HistoryClearAllListener(this);

    public ReminderMyHistoryActivity(){
        // Built in the constructor so it exists before onCreate, where initViews hands it to the
        // title bar.
        clickListener = new HistoryClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reminder_myhistory);
        super.onCreate(savedInstanceState);
        initViews();
        registerClearListener();
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled and the listener removed before the base class tears down.
        ServiceLocator.cancelRequests(this);
        unregisterClearListener();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume starts over with the first batch.
        loadHistory();
    }

    private void initViews(){
        CommonTitleBar commonTitleBar = (CommonTitleBar)findViewById(R.id.main_title_bar);
        commonTitleBar.setLeftImageClickListener(clickListener);
        commonTitleBar.setMiddleTitle("浏览历史");
        // The delete image is looked up inside the title bar, not in the whole layout.
        titleIcon = (ImageView)commonTitleBar.findViewById(R.id.title_bar_image_right);

        commonTitleBar.setRightImageVisible(View.VISIBLE);
        commonTitleBar.setRightImageResource(R.drawable.icon_delete);
        commonTitleBar.setRightImageClickListener(clickListener);

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setCanRefresh(false);
        // Load-more starts disabled although its listener is attached.
        listView.setCanLoadMore(false);
        listView.setOnLoadMoreListener(new HistoryLoadMoreListener(this));

        adapter = new HistoryAdapter(this, this);
        listView.setAdapter(adapter);
        // The adapter is attached empty; rows come from the refresh callback.
        adapter.notifyDataSetChanged();

        emptyView = findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);
    }

    private void loadHistory(){
        TeamService teamService=ServiceLocator.get(TeamService.class);
        // The id -1 asks for the first batch, with 20 items per request.
        teamService.requestHistory(-1, 20, new HistoryRefreshCallback(this, this));
    }

    /**
     * Private; the load-more listener reaches it through doLoadMore.
     */
    private void loadMore(){
        List<HistoryItem> list = adapter.getData();
        if(list == null || list.size() == 0){
            return;
        }
        HistoryItem lastHistory = list.get(list.size() - 1);
        // The last row's id is the cursor: with a last id of 7 the call is requestHistory(7, 20,
        // ...). An empty or null list returns above without any request.
        int id = lastHistory.getId();

        TeamService teamService=ServiceLocator.get(TeamService.class);
        teamService.requestHistory(id, 20, new HistoryLoadMoreCallback(this, this));
    }

    private void registerClearListener(){
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_REMINDER_CLEAR_ALL_MY_HISTORY", clearAllListener);
    }

    private void unregisterClearListener(){
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_REMINDER_CLEAR_ALL_MY_HISTORY", clearAllListener);
    }

    public static HistoryAdapter getAdapter(ReminderMyHistoryActivity activity) {
        return activity.adapter;
    }

    public static PullToRefreshListView getListView(ReminderMyHistoryActivity activity) {
        return activity.listView;
    }

    /**
     * Exposes the delete icon found inside the title bar in initViews.
     */
    public static ImageView getTitleIcon(ReminderMyHistoryActivity activity) {
        return activity.titleIcon;
    }

    public static void doLoadMore(ReminderMyHistoryActivity activity) {
        activity.loadMore();
    }
}
