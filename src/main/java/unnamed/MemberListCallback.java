/*
 * On success, replaces the host activity's member list with the returned members and redraws the
 * member avatars from that list.
 */
package unnamed;

import com.valnetec.coco.voice.activity.PendingFightActivity;
import com.valnetec.core.manager.model.GameMemberInfo;

import java.util.ArrayList;

/** The plan's first members, as avatars. */
public class MemberListCallback extends DataCallback<ArrayList<GameMemberInfo>> {
    private final PendingFightActivity activity;

    public MemberListCallback(Object owner, PendingFightActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ArrayList<GameMemberInfo> members) {
        // Clearing and then adding keeps the same list object, so other holders of it see the new
        // members.
        PendingFightActivity.getMembers(activity).clear();
        PendingFightActivity.getMembers(activity).addAll(members);
        PendingFightActivity.doShowMemberAvatars(activity, PendingFightActivity.getMembers(activity));
    }
}
