/*
 * Checks the category picked on GroupCategoryActivity and, when it passes, sends it with the
 * group's uid to VoiceTeamService. The activity's groupInfoCallback receives the answer.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.activity.group.GroupCategoryActivity;

import java.util.ArrayList;
import java.util.List;

/** The ok button: saves the chosen category (a game for category 2, none for talk). */
public class ConfirmButtonClickListener implements View.OnClickListener {
    private final GroupCategoryActivity activity;

    public ConfirmButtonClickListener(GroupCategoryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        int type = GroupCategoryActivity.getGroupType(activity);
        // Only type 2 carries games; type 3 goes out with an empty list.
        List gameIds = type == 2 ? GroupCategoryActivity.getSelectedGameIds(activity) : new ArrayList();
        // Rejects any type other than 2 or 3, and type 2 with no game picked. For example, type 2
        // with zero games shows the toast and sends nothing.
        if ((type != 2 && type != 3) || (type == 2 && gameIds.isEmpty())) {
            ToastUtil.show("请选择群组类型");
            return;
        }
        ServiceLocator.get(VoiceTeamService.class).updateGroupCategory(
                GroupCategoryActivity.getGroupInfo(activity).getGroup_uid(), type, gameIds, activity.groupInfoCallback);
    }
}
