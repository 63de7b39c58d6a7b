/*
 * Opens the external-share screen for one voice team passed as a Parcelable extra. onCreate reads
 * the team, picks the leader image URL and a source tag depending on whether it is a running team
 * or a plan, and hands these with the title and team id to ShareToExternalFragment. It shares the
 * invite layout's main_layout container.
 */
package com.valnetec.coco.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.share.ShareToExternalFragment;
import com.valnetec.core.manager.model.ContactInfo;
import com.valnetec.core.manager.model.VoiceTeam;
import com.valnetec.core.manager.model.VoiceTeamBase;
import com.valnetec.core.manager.model.VoiceTeamPlan;

public class VTShareToExternalActivity extends BaseFinishActivity {
    private VoiceTeamBase voiceTeam;

    public static void startVTShareToExternal(Context context, VoiceTeamBase vt) {
        Intent intent = new Intent(context, VTShareToExternalActivity.class);
        intent.putExtra("VOICE_TEAM", vt);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_to_group);

        Intent intent = getIntent();
        if (intent != null) {
            voiceTeam = intent.getParcelableExtra("VOICE_TEAM");
        }
        // The fragment is built only on first creation; voiceTeam is still re-read every time so
        // the field is set after recreation too.
        if (savedInstanceState == null) {
            String id = voiceTeam.getmVoiceTeamID();
            String imgUrl = "";
            String from = "";
            // A VoiceTeam supplies its leader image directly and is tagged "FROM_VT".
            if (voiceTeam instanceof VoiceTeam) {
                imgUrl = ((VoiceTeam) voiceTeam).getmTeamLeaderImgURL();
                from = "FROM_VT";
            } else {
                // Any other subclass is cast to VoiceTeamPlan, whose leader info may be null; the
                // image URL then stays "" while the tag is still "FROM_VT_PLAN".
                ContactInfo info = ((VoiceTeamPlan) voiceTeam).getmTeamLeaderInfo();
                if (info != null) {
                    imgUrl = info.getHeadImgUrl();
                }
                from = "FROM_VT_PLAN";
            }
            ShareToExternalFragment fragment = ShareToExternalFragment.newInstance(voiceTeam.getmTitleName(), imgUrl, from, -1, id);
            getSupportFragmentManager().beginTransaction().replace(R.id.main_layout, fragment).commit();
        }
        setSwipeBackEnabled(false);
    }
}
