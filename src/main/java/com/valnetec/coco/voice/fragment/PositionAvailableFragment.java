package com.valnetec.coco.voice.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FixedDialogFragment;

import com.valnetec.coco.R;
import com.valnetec.core.manager.model.VoiceTeam;

import unnamed.ServiceLocator;
import unnamed.TeamItem;
import unnamed.TeamService;
import unnamed.VoiceManager;

/** An empty seat of the room the user is in (old or new): move to it; the leader may also lock it. */
public class PositionAvailableFragment extends FixedDialogFragment {
    private boolean isLeader;
    private int seatId;

    public static PositionAvailableFragment newInstance(boolean isLeader, int seatId, VoiceTeam team) {
        PositionAvailableFragment fragment = new PositionAvailableFragment();
        fragment.isLeader = isLeader;
        fragment.seatId = seatId;
        return fragment;
    }

    public static PositionAvailableFragment newInstance(boolean isLeader, int seatId, TeamItem team) {
        PositionAvailableFragment fragment = new PositionAvailableFragment();
        fragment.isLeader = isLeader;
        fragment.seatId = seatId;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = isLeader
                ? new String[]{getString(R.string.voice_seat_take), getString(R.string.voice_seat_lock)}
                : new String[]{getString(R.string.voice_seat_take)};
        return new AlertDialog.Builder(getActivity())
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            if (ServiceLocator.get(TeamService.class).isInRoom()) {
                                ServiceLocator.get(TeamService.class).changeSeat(seatId);
                            } else {
                                ServiceLocator.get(VoiceManager.class).changeSeat(seatId);
                            }
                        } else {
                            if (ServiceLocator.get(TeamService.class).isInRoom()) {
                                ServiceLocator.get(TeamService.class).setSeatLocked(seatId, true);
                            } else {
                                ServiceLocator.get(VoiceManager.class).setSeatLocked(seatId, true);
                            }
                        }
                    }
                })
                .create();
    }
}
