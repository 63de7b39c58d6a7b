/*
 * Finishes the fragment's host activity, so the whole screen closes rather than just the member
 * list.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.ReservatingMemberListFragment;

/** Back from the plan's member list. */
public class MemberBackClickListener implements View.OnClickListener {
    private final ReservatingMemberListFragment fragment;

    public MemberBackClickListener(ReservatingMemberListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
