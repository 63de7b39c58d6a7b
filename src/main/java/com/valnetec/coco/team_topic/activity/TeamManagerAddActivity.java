/*
 * Lets the user pick contacts to make team managers from a letter-indexed contact list, with the
 * picks tracked in a ContactSelectAdapter. onCreate reads the team id and the existing manager uid
 * list from the extras, builds the title bar and list, then fills the list from ContactService.
 * Each row tap toggles that contact in the adapter and recolors the title bar's add button by
 * whether anything is selected. The add action belongs to AddConfirmClickListener, which is built
 * with this activity; the adapter and team id are reachable through the static accessors.
 */
package com.valnetec.coco.team_topic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.ui.CommonTitleBar;
import com.valnetec.coco.ui.QuickLocationListViewLayout;
import com.valnetec.core.manager.model.ContactInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddBackClickListener;
import unnamed.AddConfirmClickListener;
import unnamed.ContactSelectAdapter;
import unnamed.ContactService;
import unnamed.ServiceLocator;

/**
 * 添加管理员
 * 显示好友列表
 */
public class TeamManagerAddActivity extends BaseFinishActivity implements AdapterView.OnItemClickListener {

    public final String tag = TeamManagerAddActivity.class.getSimpleName();

    //对象成员变量(Extra)
    private int teamId;

    //控件成员变量
    private QuickLocationListViewLayout listView;//列表控件
    private TextView confirmButton;//确定按钮


    //数据成员变量
    private ContactSelectAdapter adapter;  //列表项的适配器
    private List<ContactInfo> contacts; // 当前联系人列表
    private ArrayList<String> nameLetters;
    private ArrayList<Integer> adminUids;//已经被设置了的管理员id列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_team_manager_add);
        Bundle bundle = getIntent().getExtras();
        teamId = bundle.getInt("team_id");
        // Unchecked cast of the extras value; if the extra is missing this is null, and that null
        // is what the adapter receives.
        adminUids = (ArrayList<Integer>) getIntent().getExtras().get("admin_uid_list");
        initView();
        loadContacts();
    }


    /**
     * 初始化控件
     */
    protected void initView() {
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.title_bar);
        commonTitleBar.setMiddleTitle("\u6dfb\u52a0\u7ba1\u7406\u5458");
        commonTitleBar.setLeftImageClickListener(new AddBackClickListener(this));
        confirmButton = (TextView) commonTitleBar.findViewById(R.id.title_bar_text_view_right);
        commonTitleBar.setRightTvVisible(View.VISIBLE);
        commonTitleBar.setRightTvColor(getResources().getColor(R.color.title_color_blue));
        commonTitleBar.setRightTvText("\u6dfb\u52a0");
        commonTitleBar.setRightTvClickListener(new AddConfirmClickListener(this));

        listView = (QuickLocationListViewLayout) findViewById(R.id.list_view);
        // The adapter gets the existing manager uid list at construction, before any contacts are
        // set on it.
        adapter = new ContactSelectAdapter(this, adminUids);
        listView.setListViewAdapter(adapter);
        listView.setOnItemClickListener(this);
    }


    /**
     * 加载好友列表
     */
    private void loadContacts() {
        //好友列表
        contacts = ServiceLocator.get(ContactService.class).getContacts();
        nameLetters = new ArrayList<String>();
        // One letter per contact in the same order, so the index letters line up with the rows;
        // three contacts give three entries even when two share a letter.
        for (ContactInfo contact : contacts) {
            nameLetters.add(contact.getFirstLocationChar());
        }
        listView.setNameList(nameLetters);
        // The adapter gets the same list object kept in contacts, so the position lookup in
        // onItemClick matches the rows shown.
        adapter.setContacts(contacts);
        adapter.notifyDataSetChanged();
    }

    /**
     * 联系人列表的点击监听
     * 根据是否有选中的联系人切换确定按钮的颜色
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into contacts, which holds only while the list
        // shows rows in contacts order with no header rows before them.
        ContactInfo contact = contacts.get(position);
        adapter.toggleContact(contact);


        // Example: tapping one contact makes the selection size 1 and the text turns app_color; if
        // a second tap removes it, the size returns to 0 and the text goes back to
        // title_color_blue, the color set in initView.
        if (adapter.getSelectedContacts().size() == 0) {
            confirmButton.setTextColor(getResources().getColor(R.color.title_color_blue));
        } else {
            confirmButton.setTextColor(getResources().getColor(R.color.app_color));
        }
    }


    @Override
    protected void onDestroy() {
        // Requests keyed to this activity are cancelled before the base class teardown.
        ServiceLocator.cancelRequests(this);
        super.onDestroy();
    }

    // Accessors for the confirm listener
    public static ContactSelectAdapter getAdapter(TeamManagerAddActivity activity) {
        return activity.adapter;
    }

    public static int getTeamId(TeamManagerAddActivity activity) {
        // Set once in onCreate from the extras and not changed afterwards.
        return activity.teamId;
    }
}
