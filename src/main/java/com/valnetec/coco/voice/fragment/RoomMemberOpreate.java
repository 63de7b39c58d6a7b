/*
 * Menu for another user's seat in the radio room, with one item that opens the skill launch panel
 * aimed at that user. Only the seat number is stored, in the arguments. The seat itself is looked
 * up from RoomSeatService when the dialog is built.
 */
package com.valnetec.coco.voice.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FixedDialogFragment;

import com.valnetec.coco.skill.SkillLaunchPanelFragment;

import unnamed.RoomSeatService;
import unnamed.SeatInfo;
import unnamed.ServiceLocator;

/** The menu for another user's seat in the radio room: launch a skill at them. */
public class RoomMemberOpreate extends FixedDialogFragment {
    public static RoomMemberOpreate newInstance(int seatId, boolean speaking, int seatNumber) {
        Bundle args = new Bundle();
        // Storing the seat number in arguments lets it survive when the fragment is recreated.
        args.putInt("seatNumber", seatNumber);
        RoomMemberOpreate fragment = new RoomMemberOpreate();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The seat number is lowered by one before lookup, so seat number 3 is read at index 2.
        final SeatInfo seat = ServiceLocator.get(RoomSeatService.class).getSeatInfo(getArguments().getInt("seatNumber") - 1);
        return new AlertDialog.Builder(getActivity())
                .setTitle(seat.nickname)
                .setItems(new String[]{"放技能"}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The panel is shown on the activity's fragment manager, not this
                        // dialog's, with the seat's uid, nickname and avatar.
                        SkillLaunchPanelFragment.newInstance(seat.uid, seat.nickname, seat.avatarUrl)
                                .show(getActivity().getSupportFragmentManager(), "SkillLaunchPanelFragment");
                    }
                })
                .create();
    }
}
