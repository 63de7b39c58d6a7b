/*
 * Runs on release of a touch on the add button and shows a dialog listing two items. The first
 * item opens Share2FriendListFragment and the second Share2GroupListFragment. Either one gets the
 * forward's arguments and is added to the host activity, which must be a BaseFinishActivity for
 * the cast to succeed.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.fragment.group.ForwardFragment;
import com.valnetec.coco.fragment.group.Share2FriendListFragment;
import com.valnetec.coco.fragment.group.Share2GroupListFragment;

/** The add button, on release: choose a friend or a group to forward to, from the picker lists. */
public class ForwardTouchListener implements View.OnTouchListener {
    private final ForwardFragment fragment;

    public ForwardTouchListener(ForwardFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Down and move events are consumed without effect, so each touch opens at most one
        // dialog, on release.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            new AlertDialog.Builder(fragment.getActivity()).setItems(new String[] {"选择好友", "选择一个群"},
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the index of the chosen item: 0 gives the friend picker,
                            // and any other value the group picker.
                            Fragment picker = which == 0 ? new Share2FriendListFragment() : new Share2GroupListFragment();
                            // Handing the fragment's arguments to the picker carries the forward's
                            // type, data and description into it.
                            picker.setArguments(fragment.getArguments());
                            ((BaseFinishActivity) fragment.getActivity()).addFragment(picker);
                        }
                    }).show();
        }
        // Returning true consumes every touch event, so the view's own click handling never runs.
        return true;
    }
}
