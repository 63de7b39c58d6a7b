/*
 * Shows a team's banned members in a paged list and lets the user lift bans from the title bar's
 * right text button. onCreate reads the team id from the intent extras, builds the title bar and
 * list, then requests the first page. Each load-more event from the list asks TeamService for a
 * page through a BanListLoadCallback. The static accessors give code outside the class the private
 * adapter, list view, page counter, selected uid list and button, and the page counter moves only
 * when advancePage is called.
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

import unnamed.BanListAdapter;
import unnamed.BanListLoadCallback;
import unnamed.LoadMoreCallback;
import unnamed.ServiceLocator;
import unnamed.TeamService;
import unnamed.UnbanCallback;

/**
 * 黑名单列表页面
 */
public class TeamManageBanListActivity extends BaseFinishActivity implements View.OnClickListener, LoadMoreCallback {

    public final String tag = TeamManageBanListActivity.class.getSimpleName();

    private int teamId;//群组id
    //数据
    private int pageIndex = 0;  //当前页数
    private BanListAdapter banListAdapter;

    //布局
    private LoadMoreListView listView;
    private TextView unbanButton;//解封按钮

    private List<Integer> selectedUids = new ArrayList<>();//被选中uid列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //获得参数
        Bundle bundle = getIntent().getExtras();
        // Extras are read before super.onCreate; if the intent carries no extras, getExtras
        // returns null and this line throws.
        teamId = bundle.getInt("team_id");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_team_manage_ban_list);
        //初始化布局
        initTitleBar();
        initListView();
        //加载黑名单列表
        loadBanList();
    }

    @Override
    protected void initTitleBar() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        commonTitleBar.setLeftImageClickListener(this);
        commonTitleBar.setMiddleTitle("\u5c01\u7981\u7528\u6237");
        unbanButton = (TextView) commonTitleBar.findViewById(R.id.title_bar_text_view_right);
        // Starts disabled and nothing in this class enables it, so its later state depends on code
        // that reaches it through getUnbanButton.
        unbanButton.setEnabled(false);
        commonTitleBar.setRightTvText("\u89e3\u5c01");
        commonTitleBar.setRightTvVisible(View.VISIBLE);
        commonTitleBar.setRightTvClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_back_button:
                finish();
                break;
            case R.id.title_bar_text_view_right:
                if(selectedUids.size() > 0){//判断是否选中了要解封的成员
                    TeamService service = ServiceLocator.get(TeamService.class);
                    // The uid list is handed over as the same object that getSelectedUids returns,
                    // so whatever was added through that accessor is what gets unbanned.
                    service.unbanUsers(teamId,selectedUids,new UnbanCallback(this, this));
                }
                break;
        }
    }

    private void initListView(){
        listView = (LoadMoreListView) findViewById(R.id.ban_list_list_view);
        listView.setOnLoadMoreListener(this);
        // A zero divider height removes the gaps between rows.
        listView.setDividerHeight(0);
    }
    /**
     * 加载黑名单列表
     */
    private void loadBanList(){
        //Note:pageIndex需要从1开始
        TeamService service = ServiceLocator.get(TeamService.class);
        // Asks for page pageIndex+1 with 20 rows per page: with pageIndex 0 this is page 1 (rows 1
        // to 20), and after one advancePage the next load-more asks for page 2 (rows 21 to 40).
        service.getBanList(teamId,pageIndex+1,20, new BanListLoadCallback(this, this));
    }

    @Override
    public void onLoadMore() {
        loadBanList();
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled with this activity as the key before the base class teardown
        // runs.
        ServiceLocator.cancelRequests(this);
        super.onDestroy();
    }

    // Accessors for the adapter and callbacks
    public static BanListAdapter getBanListAdapter(TeamManageBanListActivity activity) {
        return activity.banListAdapter;
    }

    public static void setBanListAdapter(TeamManageBanListActivity activity, BanListAdapter adapter) {
        activity.banListAdapter = adapter;
    }

    public static LoadMoreListView getListView(TeamManageBanListActivity activity) {
        return activity.listView;
    }

    public static void advancePage(TeamManageBanListActivity activity) {
        // The only place the page counter changes; loadBanList does not advance it, so two
        // load-more events with no advancePage in between request the same page twice.
        activity.pageIndex++;
    }

    public static List<Integer> getSelectedUids(TeamManageBanListActivity activity) {
        // Returns the live list, not a copy, so changes made through it affect the next unban
        // click.
        return activity.selectedUids;
    }

    public static TextView getUnbanButton(TeamManageBanListActivity activity) {
        return activity.unbanButton;
    }
}
