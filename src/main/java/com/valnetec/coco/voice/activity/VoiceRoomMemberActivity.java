/*
 * Lists the current room's members. When started with an identity type, it grants that type to the
 * tapped member. onCreate reads the type, asks RoomSeatService for the current room's seat list,
 * and fills members and the adapter in the callback. The click listener is set before the data
 * arrives, but until the adapter exists there are no rows to tap. The grant goes through
 * addIdentity, and the screen closes only on success.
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

import java.util.ArrayList;
import java.util.List;

import unnamed.DataCallback;
import unnamed.RoomSeatService;
import unnamed.SeatListCallback;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;
import unnamed.UserInfo;

/**
 * The members of the current room. Started for an identity type, a tap gives that identity to the
 * member and closes the list; started with none, it only lists them.
 */
public class VoiceRoomMemberActivity extends BaseFinishActivity {
    private String type;
    private final List<UserInfo> members = new ArrayList<UserInfo>();

    public static void startForAdmin(Activity activity, boolean admin) {
        // Passing false gives a null type, which makes the list read-only.
        startForType(activity, admin ? "admin" : null);
    }

    public static void startForType(Activity activity, String type) {
        Intent intent = new Intent(activity, VoiceRoomMemberActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type is null when the extra is absent or null, and onItemClick checks for that.
        type = getIntent().getStringExtra("type");
        final ListView list = new ListView(this);
        RoomSeatService seats = ServiceLocator.get(RoomSeatService.class);
        // Integer.MAX_VALUE is passed as the count, asking for every member. getRoomInfo is used
        // without a null check, so a current room must exist before this screen opens.
        seats.requestSeatList(seats.getRoomInfo().getRid(), Integer.MAX_VALUE, new SeatListCallback(this) {
            protected void onSuccess(List<UserInfo> data) {
                List<String> names = new ArrayList<String>();
                for (UserInfo user : data) {
                    // members is filled in the same order as names, so a list position picks the
                    // matching UserInfo.
                    members.add(user);
                    names.add(user.getNickname());
                }
                list.setAdapter(new ArrayAdapter<String>(VoiceRoomMemberActivity.this, android.R.layout.simple_list_item_1, names));
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == null) {
                    return;
                }
                ServiceLocator.get(RoomSeatService.class).addIdentity(type, members.get(position).getUid(),
                        new DataCallback<Boolean>(VoiceRoomMemberActivity.this) {
                            protected void onSuccess(Boolean data) {
                                ToastUtil.show("设置成功");
                                finish();
                            }
                        });
            }
        });
        setContentView(list);
    }
}
