/*
 * Builds its layout in code: a coin balance line above a list of welfare rows. onCreate requests
 * the list through WelfareService, passing a WelfareListCallback that is given this activity.
 * showWelfare takes the activity and a list and fills both the row texts and a parallel list of
 * int arrays. A tap sends the tapped entry's id to claimWelfare.
 */
package com.valnetec.coco.welfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnetec.coco.activity.BaseFinishActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceLocator;
import unnamed.WalletService;
import unnamed.WelfareClaimCallback;
import unnamed.WelfareListCallback;
import unnamed.WelfareService;

/** Where coins and props are earned: the coin balance and the welfare the server holds, claimed on a tap. */
public class WelfareActivity extends BaseFinishActivity implements AdapterView.OnItemClickListener {
    /**
     * Holds the entries behind the adapter rows in the same order, so one list position indexes
     * both.
     */
    private final List<int[]> welfare = new ArrayList<int[]>();
    private ArrayAdapter<String> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, WelfareActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        // The balance is read once here, and nothing in this class refreshes it after a claim.
        text.setText("金币：" + ServiceLocator.get(WalletService.class).getCoinCount());
        root.addView(text);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        root.addView(list);
        setContentView(root);
        loadWelfare(this);
    }

    @Override
    protected void onDestroy() {
        ServiceLocator.cancelRequests(this);
        super.onDestroy();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Element 0 of the tapped entry is sent as the id. This relies on welfare and the adapter
        // holding the same order, which showWelfare keeps.
        ServiceLocator.get(WelfareService.class).claimWelfare(welfare.get(position)[0], new WelfareClaimCallback(this, this));
    }

    public static void loadWelfare(WelfareActivity a) {
        ServiceLocator.get(WelfareService.class).requestWelfareList(new WelfareListCallback(a, a));
    }

    /** Shows the welfare, each {id, level, roses}, one row each. */
    public static void showWelfare(WelfareActivity a, List<int[]> welfare) {
        // Both lists are cleared before they are refilled, so a repeated call replaces the rows
        // instead of appending to them.
        a.welfare.clear();
        a.welfare.addAll(welfare);
        a.adapter.clear();
        for (int[] w : welfare) {
            // For {7, 3, 5} the row reads Lv3 福利：玫瑰 ×5（点击领取）. Element 0, the id, is not shown.
            a.adapter.add("Lv" + w[1] + " 福利：玫瑰 ×" + w[2] + "（点击领取）");
        }
    }
}
