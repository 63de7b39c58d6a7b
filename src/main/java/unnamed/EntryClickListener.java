package unnamed;

import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** Back and close leave; the filter bar cells open the filter popup or close it. */
public class EntryClickListener implements View.OnClickListener {
    private final VoiceTeamEntryFragment fragment;

    public EntryClickListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_button || id == R.id.nav_close_btn) {
            fragment.getActivity().finish();
        } else {
            int state = VoiceTeamEntryFragment.getPageState(fragment);
            VoiceTeamEntryFragment.showState(fragment, state == 0 || state == 5 ? 1 : 5);
        }
    }
}
