/*
 * Collects selected contacts and a chosen group from InviteToGroupFragment, then sends the group
 * invitation. The fragment reports through the two listener methods. onContactsSelected only
 * stores the list, and onGroupSelected turns it into uids and calls GroupManager.inviteToGroup
 * with the current team's name. Contacts must therefore arrive before the group is picked, or the
 * user is only asked to choose members. The float-window flag from the intent changes how back
 * behaves.
 */
package com.valnetec.coco.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.floatwindow.FloatService;
import com.valnetec.coco.voice.fragment.InviteToGroupFragment;
import com.valnetec.core.manager.model.ContactInfo;
import com.valnetec.core.manager.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLogger;
import unnamed.GroupSelectedListener;
import unnamed.ToastUtil;
import unnamed.InviteToGroupCallback;
import unnamed.InviteCallback;
import unnamed.GroupManager;
import unnamed.TeamService;
import unnamed.VoiceManager;
import unnamed.ServiceLocator;

public class InviteToGroupActivity extends BaseFinishActivity implements GroupSelectedListener, InviteCallback {

    /**
     * Read once in onCreate from the launching intent; false when the extra is absent, including
     * launches through startInviteToGroup.
     */
    private boolean fromFloat = false;

    /**
     * Null until the fragment first reports a selection; replaced wholesale on each report rather
     * than merged.
     */
    private List<ContactInfo> contacts;

    public static void startInviteToGroup(Context context) {
        Intent intent = new Intent(context, InviteToGroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromFloat = getIntent().getBooleanExtra(FloatService.KEY_FROM_FLOAT, false);
        setContentView(R.layout.activity_invite_to_group);

        if (savedInstanceState == null) {
            InviteToGroupFragment fragment = InviteToGroupFragment.newInstance(getIntent().getBooleanExtra(FloatService.KEY_FROM_FLOAT, false));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_layout, fragment).commit();

        }
        setSwipeBackEnabled(false);
    }

    @Override
    public void onGroupSelected(GroupInfo info) {

        // A null group is ignored silently, with no toast.
        if (info == null) return;

        // An empty or never-set contact list falls through to the "choose members" toast instead
        // of sending an empty invite.
        if (contacts != null && contacts.size() > 0) {

            List<Integer> uids = new ArrayList<>();

            for (ContactInfo contact : contacts) {
                uids.add(contact.getUid());
            }
            ToastUtil.showProgress(getString(R.string.invite_to_group_ing), this);
            TeamService oldRoom = ServiceLocator.get(TeamService.class);
            // The team name comes from the TeamService room while in one, otherwise from
            // VoiceManager's current team title.
            String teamName = oldRoom.isInRoom() ? oldRoom.getTeamInfo().getName() : ServiceLocator.get(VoiceManager.class).getCurrentTeam().getmTitleName();
            ServiceLocator.get(GroupManager.class).inviteToGroup(info.getGroup_uid(), uids, 7, teamName, new InviteToGroupCallback(this, this));
        } else {
            ToastUtil.showToast(getString(R.string.choose_group_member));
        }
    }

    @Override
    public void onContactsSelected(List<ContactInfo> contacts) {
        this.contacts = contacts;
    }

    @Override
    public void onBackPressed() {
        AppLogger.debug(TAG, "onBackPressed isFromFloat = " + fromFloat);
        // When opened from the float window, the whole task is sent to the background before the
        // normal back handling finishes this activity.
        if (fromFloat) {
            moveTaskToBack(true);
        }
        super.onBackPressed();
    }

}
