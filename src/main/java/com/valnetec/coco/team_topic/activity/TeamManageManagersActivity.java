/*
 * Shows a team's managers in a list with refresh and load-more turned off, reloading the whole
 * list from TeamService each time the screen resumes. onCreate reads the team id, builds the title
 * bar with back and add listeners and a ManagersAdapter bound to the team, then subscribes
 * unsetManagerListener to the unset-manager event. onDestroy unsubscribes it before cancelling
 * requests. The listener is created once per activity and that same instance is passed to both
 * register and unregister.
 */
package com.valnetec.coco.team_topic.activity;

import android.os.Bundle;
import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.ArrayList;

import unnamed.EventCenter;
import unnamed.EventListener;
import unnamed.ManagersAddClickListener;
import unnamed.ManagersAdapter;
import unnamed.ManagersBackClickListener;
import unnamed.ManagersLoadCallback;
import unnamed.ServiceLocator;
import unnamed.TeamService;
import unnamed.UnsetManagerListener;

/**
 * 设置管理员
 */
public class TeamManageManagersActivity extends BaseFinishActivity {
    public final String tag = TeamManageManagersActivity.class.getSimpleName();

    // Extra
    private int teamId;

    // View
    private PullToRefreshListView listView = null;

    //数据
    private ManagersAdapter adapter = null;
    private ArrayList<Integer> pendingUids = new ArrayList<>();

    /**
     * One instance for the activity's lifetime, so the object passed to unregister is the one that
     * was registered.
     */
    private EventListener unsetManagerListener = new UnsetManagerListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        teamId = bundle.getInt("team_id");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_team_manage_managers);
        initView();
        registerEvent();
    }

    /**
     * 向eventbus注册移除管理员监听器
     */
    private void registerEvent(){
        // Uses the same key string as unregisterEvent; the two must stay identical for the pair to
        // refer to the same subscription.
        EventCenter.getInstance().register("com.valnetec.core.manager.event.TYPE_UNSET_TEAM_MANGER",unsetManagerListener);
    }

    /**
     * 向eventbus取消移除管理员监听器
     */
    private void unregisterEvent(){
        EventCenter.getInstance().unregister("com.valnetec.core.manager.event.TYPE_UNSET_TEAM_MANGER",unsetManagerListener);
    }

    private void initView() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        commonTitleBar.setMiddleTitle("\u8bbe\u7f6e\u7ba1\u7406\u5458");
        commonTitleBar.setLeftImageClickListener(new ManagersBackClickListener(this));
        commonTitleBar.setRightImageVisible(View.VISIBLE);
        commonTitleBar.setRightImageResource(R.drawable.chat_topic_manager_add);
        commonTitleBar.setRightImageClickListener(new ManagersAddClickListener(this));

        listView = (PullToRefreshListView) findViewById(R.id.listView);
        // Paging and pull-to-refresh are both off; reloading is done from onResume instead.
        listView.setCanLoadMore(false);
        listView.setCanRefresh(false);
        // Built after teamId is read in onCreate, so the adapter receives the real team id.
        adapter = new ManagersAdapter(this, teamId);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // The event listener is removed first, then pending requests for this activity are
        // cancelled, and only then does the base class tear down.
        unregisterEvent();
        ServiceLocator.cancelRequests(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one right after onCreate, so this call also
        // performs the initial load and refreshes the list after returning from any other screen.
        super.onResume();
        TeamService service = ServiceLocator.get(TeamService.class);
        // 每次回到页面时重新加载管理员列表
        service.getManagers(teamId, new ManagersLoadCallback(this, this));
    }

    public boolean removeUid(Integer uid) {
        // With an Integer argument Java picks List.remove(Object), so this removes the first
        // element equal to uid rather than the element at that index, and returns false if the uid
        // is absent.
        return pendingUids.remove(uid);
    }

    // Accessors for the listeners and callback
    public static ManagersAdapter getAdapter(TeamManageManagersActivity activity) {
        return activity.adapter;
    }

    public static int getTeamId(TeamManageManagersActivity activity) {
        return activity.teamId;
    }
}
