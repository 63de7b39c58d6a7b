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

/** The leader's choice on a locked seat: unlock it. */
public class PositionLockedFragment extends FixedDialogFragment {
    private int seatId;

    public static PositionLockedFragment newInstance(int seatId) {
        PositionLockedFragment fragment = new PositionLockedFragment();
        fragment.seatId = seatId;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(new String[]{getString(R.string.voice_seat_unlock)}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (ServiceLocator.get(TeamService.class).isInRoom()) {
                            ServiceLocator.get(TeamService.class).setSeatLocked(seatId, false);
                        } else {
                            ServiceLocator.get(VoiceManager.class).setSeatLocked(seatId, false);
                        }
                    }
                })
                .create();
    }
}
