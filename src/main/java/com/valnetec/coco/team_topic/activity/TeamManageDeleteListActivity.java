/*
 * Lists a team's deleted members page by page and offers a restore button in the title bar. After
 * reading the team id from the extras, initView wires the title bar, whose back and restore
 * actions go to separate listener objects built with this activity, and registers the activity as
 * the list's load-more handler. loadDeleteList then fetches the first page through TeamService.
 * The page counter moves only through advancePage, and the static accessors expose the adapter,
 * list, selection, button and team id to code outside the class.
 */
package com.valnetec.coco.team_topic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeleteListAdapter;
import unnamed.DeleteListBackClickListener;
import unnamed.DeleteListLoadCallback;
import unnamed.LoadMoreCallback;
import unnamed.RestoreClickListener;
import unnamed.ServiceLocator;
import unnamed.TeamService;

/**
 * 删除恢复列表
 */
public class TeamManageDeleteListActivity extends BaseFinishActivity implements LoadMoreCallback {

    public final String tag = TeamManageDeleteListActivity.class.getSimpleName();

    private int teamId;//群组id
    private TextView restoreButton;//恢复按钮

    //数据
    private int pageIndex = 0;
    private List<Integer> selectedUids = new ArrayList<>();
    private List<Integer> restoreUids = new ArrayList<>();
    private DeleteListAdapter deleteAdapter;

    //布局
    private LoadMoreListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Read before super.onCreate; an intent without extras makes bundle null and this line
        // throws.
        teamId = bundle.getInt("team_id");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_team_manage_delete_list);
        initView();
        loadDeleteList();
    }

    private void initView(){
        final CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        commonTitleBar.setMiddleTitle("\u5220\u9664\u6062\u590d");
        commonTitleBar.setLeftImageClickListener(new DeleteListBackClickListener(this));
        commonTitleBar.setRightTvVisible(View.VISIBLE);
        commonTitleBar.setRightTvText("\u6062\u590d");
        restoreButton = (TextView) commonTitleBar.findViewById(R.id.title_bar_text_view_right);
        commonTitleBar.setRightTvClickListener(new RestoreClickListener(this));
        // Disabled at start, with its click listener already attached; nothing in this class
        // enables it, so that is left to code holding getRestoreButton.
        restoreButton.setEnabled(false);
        listView = (LoadMoreListView) findViewById(R.id.delete_list);
        listView.setOnLoadMoreListener(this);
    }


    /**
     * 加载已删除的列表
     */
    private void loadDeleteList(){
        //Note:pageIndex需要从1开始
        TeamService service = ServiceLocator.get(TeamService.class);
        // Pages here hold 8 rows: with pageIndex 0 the request is page 1 (rows 1 to 8), and after
        // one advancePage it is page 2 (rows 9 to 16).
        service.getDeletedList(teamId, pageIndex+1, 8, new DeleteListLoadCallback(this, this));
    }

    @Override
    public void onLoadMore() {
        loadDeleteList();
    }

    @Override
    protected void onDestroy() {
        // Requests keyed to this activity are cancelled before the base class teardown.
        ServiceLocator.cancelRequests(this);
        super.onDestroy();
    }

    // Accessors for the adapter, callbacks and listeners
    public static DeleteListAdapter getDeleteAdapter(TeamManageDeleteListActivity activity) {
        return activity.deleteAdapter;
    }

    public static void setDeleteAdapter(TeamManageDeleteListActivity activity, DeleteListAdapter adapter) {
        activity.deleteAdapter = adapter;
    }

    public static LoadMoreListView getListView(TeamManageDeleteListActivity activity) {
        return activity.listView;
    }

    public static void advancePage(TeamManageDeleteListActivity activity) {
        // The only place the page counter changes; without it every load-more repeats the same
        // page.
        activity.pageIndex++;
    }

    public static List<Integer> getSelectedUids(TeamManageDeleteListActivity activity) {
        // Returns the live list, not a copy.
        return activity.selectedUids;
    }

    public static TextView getRestoreButton(TeamManageDeleteListActivity activity) {
        return activity.restoreButton;
    }

    public static int getTeamId(TeamManageDeleteListActivity activity) {
        // Set once in onCreate and never changed afterwards.
        return activity.teamId;
    }
}
