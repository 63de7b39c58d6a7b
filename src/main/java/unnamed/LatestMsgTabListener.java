package unnamed;

import com.valnetec.coco.fragment.meset.LatestMsgRemindFragment;

/** Result of the mute-period choice: the settings show the stored period again. */
public class LatestMsgTabListener implements TabListener {
    private final LatestMsgRemindFragment fragment;

    public LatestMsgTabListener(LatestMsgRemindFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(String result) {
        LatestMsgRemindFragment.refreshMuteRemainder(fragment);
    }
}
