/*
 * Confirmation dialog for leaving a room. The positive button calls TeamService.exitRoom, and
 * cancel only closes the dialog.
 */
package com.valnetec.coco.voice.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FixedDialogFragment;

import com.valnetec.coco.R;

import unnamed.ServiceLocator;
import unnamed.TeamService;

/** Asks before leaving the room. */
public class ExitRoomFragment extends FixedDialogFragment {

    public static ExitRoomFragment newInstance() {
        return new ExitRoomFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.voice_room_exit_confirm)
                .setPositiveButton(R.string.voice_room_exit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only TeamService is told to exit here. Unlike the disconnect dialog,
                        // this one does not finish the activity itself.
                        ServiceLocator.get(TeamService.class).exitRoom();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
