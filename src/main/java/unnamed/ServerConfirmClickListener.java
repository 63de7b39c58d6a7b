package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** Applies the chosen filter (the server the wheel shows): it is saved as recent, the popup closes and the list is queried. */
public class ServerConfirmClickListener implements View.OnClickListener {
    private final VoiceTeamEntryFragment fragment;

    public ServerConfirmClickListener(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        int item = VoiceTeamEntryFragment.getServerWheel(fragment).getCurrentItem();
        if (item < VoiceTeamEntryFragment.getServerList(fragment).size()) {
            new ServerNameChangedListener(fragment).onChanged(null, item, item);
        }
        VoiceTeamEntryFragment.saveFilter(fragment);
        VoiceTeamEntryFragment.showState(fragment, 5);
        VoiceTeamEntryFragment.setFilterMap(fragment, null);
        VoiceTeamEntryFragment.loadTeams(fragment);
    }
}
