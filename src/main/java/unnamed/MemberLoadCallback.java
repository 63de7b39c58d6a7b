/*
 * On success, hands the loaded members to the fragment's member adapter, which shows them.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.ReservatingMemberListFragment;
import com.valnetec.core.manager.model.GameMemberInfo;

import java.util.ArrayList;

/** The plan's members, into the list. */
public class MemberLoadCallback extends DataCallback<ArrayList<GameMemberInfo>> {
    private final ReservatingMemberListFragment fragment;

    public MemberLoadCallback(Object owner, ReservatingMemberListFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(ArrayList<GameMemberInfo> members) {
        // The adapter keeps this list object itself rather than a copy.
        ReservatingMemberListFragment.getMemberAdapter(fragment).setMembers(members);
    }
}
