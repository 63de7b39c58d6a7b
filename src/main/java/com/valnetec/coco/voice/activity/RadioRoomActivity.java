/*
 * Enters a radio room and shows it. onCreate asks RoomSeatService to enter the room by id, then
 * adds the header fragment, a two-page pager of rank lists and the skill effect layout. If there
 * is no room info after entering, a toast is shown and the activity closes before any view is set.
 * onDestroy unregisters the effects and leaves the room, but only when setup reached the effects
 * layout.
 */
package com.valnetec.coco.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.valnetec.coco.R;
import com.valnetec.coco.skill.SkillEffectLayout;
import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;
import com.valnetec.coco.voice.fragment.RoomRankFragment;
import com.valnetec.coco.voice.fragment.ZhuboRankFragment;

import unnamed.RoomSeatService;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;

/** The radio room: its header, the room and anchor ranks in a pager, and the skill banners. */
public class RadioRoomActivity extends FragmentActivity {
    private SkillEffectLayout effects;

    public static void start(Context context, String roomId) {
        context.startActivity(new Intent(context, RadioRoomActivity.class).putExtra("roomId", roomId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RoomSeatService rooms = ServiceLocator.get(RoomSeatService.class);
        // getRoomInfo is read straight after this call, and a null result is taken to mean the
        // room does not exist.
        rooms.enterRoom(getIntent().getStringExtra("roomId"));
        if (rooms.getRoomInfo() == null) {
            ToastUtil.showToast("房间不存在");
            finish();
            // The return skips everything below, so effects stays null and onDestroy neither
            // unregisters nor leaves.
            return;
        }
        setContentView(R.layout.activity_radio_room);
        getSupportFragmentManager().beginTransaction().add(R.id.radio_room_head, new RoomRadioHeadFragment()).commit();
        ((ViewPager) findViewById(R.id.radio_room_pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            public Fragment getItem(int position) {
                // Page 0 is RoomRankFragment and page 1 is ZhuboRankFragment. getCount of 2 keeps
                // the position within these two.
                return position == 0 ? new RoomRankFragment() : new ZhuboRankFragment();
            }

            public int getCount() {
                return 2;
            }
        });
        effects = (SkillEffectLayout) findViewById(R.id.radio_room_effects);
        // This registration is paired with unregisterListener in onDestroy, and the two must stay
        // matched.
        effects.registerListener();
    }

    @Override
    protected void onDestroy() {
        // effects is assigned only after the room was entered, so it also signals that leaveRoom
        // is needed.
        if (effects != null) {
            effects.unregisterListener();
            ServiceLocator.get(RoomSeatService.class).leaveRoom();
        }
        super.onDestroy();
    }
}
