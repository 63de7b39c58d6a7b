package com.valnetec.coco.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.core.manager.model.VoiceRoomInfo;

/** Creating or editing a voice team or room: here, the room edited ("update_vt") by its title. */
public class CreateVoiceTeamActivity extends BaseFinishActivity {
    public static void start(Context context, String fromWhere, Object team) {
        Intent intent = new Intent(context, CreateVoiceTeamActivity.class);
        intent.putExtra("from_where", fromWhere);
        if (team instanceof VoiceRoomInfo) {
            intent.putExtra("title", ((VoiceRoomInfo) team).getTitle());
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("title"));
        setContentView(text);
    }
}
