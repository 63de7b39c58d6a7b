/*
 * Lets the user pick someone to invite into a plan's voice team. The plan arrives as a Parcelable
 * extra. onCreate copies the candidates from VoiceManager into users, and their nicknames into a
 * parallel list for the adapter. A tap sends the invite with the plan's team id and the tapped
 * user's uid, shows a toast and finishes.
 */
package com.valnetec.coco.voice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceLocator;
import unnamed.ToastUtil;
import unnamed.UserInfo;
import unnamed.VoiceManager;

/** Invite others to a plan: a tap on a user sends the invitation, then the screen closes. */
public class VTInviteContactsActivity extends BaseFinishActivity {
    private VoiceTeamPlan plan;
    /**
     * users is kept in the same order as the adapter's names, so one list position indexes both.
     */
    private final List<UserInfo> users = new ArrayList<UserInfo>();

    public static void startVTInviteContacts(Activity activity, VoiceTeamPlan plan) {
        Intent intent = new Intent(activity, VTInviteContactsActivity.class);
        intent.putExtra("plan", plan);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        plan = getIntent().getParcelableExtra("plan");
        List<String> names = new ArrayList<String>();
        // The candidates are read once when the screen opens. An empty candidate list gives an
        // empty list with nothing to tap.
        for (UserInfo user : ServiceLocator.get(VoiceManager.class).getInviteCandidates()) {
            users.add(user);
            names.add(user.getNickname());
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The invite is sent and the screen closed without waiting for any result, so the
                // toast only confirms the tap.
                ServiceLocator.get(VoiceManager.class).invite(plan.getmVoiceTeamID(), users.get(position).getUid());
                ToastUtil.show("已邀请 " + users.get(position).getNickname());
                finish();
            }
        });
        setContentView(list);
    }
}
