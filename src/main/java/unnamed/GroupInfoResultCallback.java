package unnamed;

import com.valnetec.coco.activity.group.GroupCategoryActivity;
import com.valnetec.core.manager.model.GroupInfo;

/** Result of saving the category: an info dialog on success, a toast on failure. */
public class GroupInfoResultCallback extends DataCallback<GroupInfo> {
    private final GroupCategoryActivity activity;

    public GroupInfoResultCallback(GroupCategoryActivity activity, Object owner) {
        super(owner);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(GroupInfo group) {
        GroupCategoryActivity.showInfoDialog(activity, "提示", "群组分类已保存");
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.show("保存失败");
    }
}
