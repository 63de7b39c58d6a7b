package com.valnetec.coco.voice.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FixedDialogFragment;

import com.valnetec.coco.R;

/** Shown once, on the first visit to a voice room: how the seats and the mic work. */
public class FirstEntryRoomTip extends FixedDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.voice_room_first_tip)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
