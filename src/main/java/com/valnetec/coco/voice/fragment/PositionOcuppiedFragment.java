/*
 * Menu for a seat taken by another member. Everyone can open a private talk with them, and a
 * leader can also remove them. The SeatInfo given to newInstance supplies the title and all the
 * user data. Removal goes to TeamService when it is in a room and to VoiceManager otherwise.
 */
package com.valnetec.coco.voice.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FixedDialogFragment;

import com.valnetec.coco.R;

import unnamed.PrivateTalkInfo;
import unnamed.SeatInfo;
import unnamed.ServiceLocator;
import unnamed.TeamService;
import unnamed.VoiceManager;

/** A seat-mate's seat: talk privately; the leader may also remove the member from the room. */
public class PositionOcuppiedFragment extends FixedDialogFragment {
    private boolean isLeader;
    private SeatInfo seatInfo;

    public static PositionOcuppiedFragment newInstance(boolean isLeader, SeatInfo seatInfo) {
        PositionOcuppiedFragment fragment = new PositionOcuppiedFragment();
        fragment.isLeader = isLeader;
        fragment.seatInfo = seatInfo;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Position 0 is always private talk and position 1 is remove, which exists only for
        // leaders.
        String[] items = isLeader
                ? new String[]{getString(R.string.voice_seat_private_talk), getString(R.string.voice_seat_kick)}
                : new String[]{getString(R.string.voice_seat_private_talk)};
        return new AlertDialog.Builder(getActivity())
                .setTitle(seatInfo.nickname)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Only uid, nickname and avatarUrl are copied. The talk dialog is
                            // shown on the same fragment manager as this dialog.
                            PrivateTalkInfo info = new PrivateTalkInfo();
                            info.uid = seatInfo.uid;
                            info.nickname = seatInfo.nickname;
                            info.avatarUrl = seatInfo.avatarUrl;
                            PrivateTalkFragment.newInstance(info).show(getFragmentManager(), "PrivateTalkFragment");
                        } else {
                            // Unlike the seat dialogs, there is no RoomSeatService branch here.
                            // When TeamService is not in a room, VoiceManager gets the call.
                            if (ServiceLocator.get(TeamService.class).isInRoom()) {
                                ServiceLocator.get(TeamService.class).kickMember(seatInfo.uid);
                            } else {
                                ServiceLocator.get(VoiceManager.class).kickMember(seatInfo.uid);
                            }
                        }
                    }
                })
                .create();
    }
}
