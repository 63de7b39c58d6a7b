/*
 * Dialog shown when the room connection is lost. Back and outside taps cannot dismiss it, so the
 * exit button is the only way on. Exiting tells both VoiceManager and TeamService to leave their
 * rooms, then closes the host activity.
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
import unnamed.VoiceManager;

/** The room's connection is gone: the only way on is to leave the room. */
public class DisconnectExitFragment extends FixedDialogFragment {

    public static DisconnectExitFragment newInstance() {
        return new DisconnectExitFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Calling setCancelable on the DialogFragment blocks back and outside taps on the dialog
        // it shows.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.voice_room_disconnected)
                .setPositiveButton(R.string.voice_room_exit, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ServiceLocator.get(VoiceManager.class).exitRoom();
                        ServiceLocator.get(TeamService.class).exitRoom();
                        // The fragment may be detached when the click arrives, and getActivity
                        // then returns null.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                })
                .create();
    }
}
