package unnamed;

import android.widget.PopupWindow;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** A popup closed by a touch outside or back: the bar shows as closed. */
public class FilterPopupDismissListener implements PopupWindow.OnDismissListener {
    private final VoiceTeamEntryFragment fragment;

    public FilterPopupDismissListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onDismiss() {
        int state = VoiceTeamEntryFragment.getPageState(fragment);
        if (state != 0 && state != 5) {
            VoiceTeamEntryFragment.showState(fragment, 5);
        }
    }
}
