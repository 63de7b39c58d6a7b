/*
 * Shows a toast with the nickname of the member stored as the clicked view's tag.
 */
package unnamed;

import android.view.View;

import com.valnetec.core.manager.model.GameMemberInfo;
import com.valnetec.coco.voice.activity.PendingFightActivity;

/** A member avatar: shows who it is. */
public class MemberAvatarClickListener implements View.OnClickListener {
    private final PendingFightActivity activity;

    public MemberAvatarClickListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // The tag must hold a GameMemberInfo; any other tag makes this cast throw.
        GameMemberInfo member = (GameMemberInfo) v.getTag();
        ToastUtil.show(member.getNickname());
    }
}
