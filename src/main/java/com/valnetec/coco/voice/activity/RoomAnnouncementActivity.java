/*
 * Shows the current room's title in a plain TextView built in code. The room is read from
 * RoomSeatService when the activity is created. With no current room the view shows an empty
 * string.
 */
package com.valnetec.coco.voice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.core.manager.model.VoiceRoomInfo;

import unnamed.RoomSeatService;
import unnamed.ServiceLocator;

/** The room's announcement: its title. */
public class RoomAnnouncementActivity extends BaseFinishActivity {
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RoomAnnouncementActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        VoiceRoomInfo room = ServiceLocator.get(RoomSeatService.class).getRoomInfo();
        // The title is read once, so a later change is not shown until the activity is created
        // again.
        text.setText(room == null ? "" : room.getTitle());
        setContentView(text);
    }
}
