/*
 * A click starts MeSetActivity to host LatestMsgRemindFragment, with null as the third argument.
 * The fragment's hosting activity is used as the launching context.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.activity.meset.MeSetActivity;
import com.valnetec.coco.fragment.MeFragment;
import com.valnetec.coco.fragment.meset.LatestMsgRemindFragment;

/** Me tab settings: opens the message-notification settings. */
public class SettingsClickListener implements View.OnClickListener {
    private final MeFragment fragment;

    public SettingsClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        MeSetActivity.start(fragment.getActivity(), LatestMsgRemindFragment.class, null);
    }
}
