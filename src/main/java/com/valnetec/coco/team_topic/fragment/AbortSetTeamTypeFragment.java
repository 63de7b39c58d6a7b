/*
 * A confirmation dialog: "离开" finishes the host activity, while "取消" has no listener, so it only
 * dismisses the dialog.
 */
package com.valnetec.coco.team_topic.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** Asks before leaving the category step of a team; leaving closes the screen, the team keeps no category. */
public class AbortSetTeamTypeFragment extends DialogFragment {

    public static AbortSetTeamTypeFragment newInstance(boolean isNew, int teamId) {
        AbortSetTeamTypeFragment fragment = new AbortSetTeamTypeFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_new", isNew);
        args.putInt("team_id", teamId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Confirming closes whatever activity hosts this dialog, not just the dialog, so the rest
        // of the category step is left unfinished.
        return new AlertDialog.Builder(getActivity()).setTitle("圈子分类")
                .setMessage("还没选择圈子分类，确认要离开吗？")
                .setPositiveButton("离开", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                })
                .setNegativeButton("取消", null).create();
    }
}
