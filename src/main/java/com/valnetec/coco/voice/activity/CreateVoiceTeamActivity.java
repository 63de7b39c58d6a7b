package com.valnetec.coco.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;

import unnamed.TeamItem;

/** Create ("create_vt") or edit ("update_vt") a voice team; its form is the team-creation issue's. */
public class CreateVoiceTeamActivity extends BaseFinishActivity {

    public static void start(Context context, String fromWhere, TeamItem team) {
        Intent intent = new Intent(context, CreateVoiceTeamActivity.class);
        intent.putExtra("from_where", fromWhere);
        intent.putExtra("voice_team", team);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.root);
        setContentView(root);
    }
}
