/*
 * Finishes a pin or unpin request sent from the topic admin popup. Both outcomes hide the shared
 * progress dialog. Success also closes the popup and redraws the detail screen behind it, if that
 * is the host.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.valnetec.coco.team_topic.activity.TopicDetailActivity;
import com.valnetec.coco.team_topic.fragment.TopicAdminPopupFragment;

/** The topic was pinned or unpinned: the popup closes and the topic shows again. */
public class TopicTopCallback extends DataCallback<Boolean> {
    private final TopicAdminPopupFragment fragment;

    public TopicTopCallback(Object owner, TopicAdminPopupFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    /**
     * The toast text is chosen by the returned flag: true means the topic was pinned.
     */
    protected void onSuccess(Boolean top) {
        ToastUtil.hideProgress();
        ToastUtil.show(top ? "已置顶" : "已取消置顶");
        fragment.dismiss();
        FragmentActivity activity = TopicAdminPopupFragment.getHostActivity(fragment);
        // Other hosts get no refresh; only TopicDetailActivity has one to call.
        if (activity instanceof TopicDetailActivity) {
            ((TopicDetailActivity) activity).refresh();
        }
    }

    /**
     * The popup stays open on failure, and the server's message is shown as it is.
     */
    protected void onFailure(Throwable error) {
        ToastUtil.hideProgress();
        ToastUtil.show(error.getMessage());
    }
}
