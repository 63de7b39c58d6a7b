/*
 * Shows a one-item list dialog. Its only entry leaves the current voice room through the
 * VoiceManager that ServiceLocator returns.
 */
package com.valnetec.coco.voice.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FixedDialogFragment;
import android.support.v4.app.FragmentActivity;

import com.valnetec.coco.R;

import unnamed.ServiceLocator;
import unnamed.VoiceManager;

/** The room's menu: leave the room. */
public class VoiceTeamRoomMenuPopup extends FixedDialogFragment {

    public void show(FragmentActivity activity) {
        // Adds the fragment under a fixed tag through the activity's support fragment manager.
        show(activity.getSupportFragmentManager(), "VoiceTeamRoomMenuPopup");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new String[]{getString(R.string.voice_room_exit)}, new DialogInterface.OnClickListener() {
                    // With a single item, which is always 0, so it is not checked.
                    public void onClick(DialogInterface dialog, int which) {
                        ServiceLocator.get(VoiceManager.class).exitRoom();
                    }
                })
                .create();
    }
}
