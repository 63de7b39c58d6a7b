/*
 * Supplies the server wheel with server names. It reads the fragment's live list on each call, so
 * changes show up when the wheel redraws.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** Servers of the game and index. */
public class ServerWheelAdapter extends WheelViewAdapter {
    private final VoiceTeamEntryFragment fragment;

    public ServerWheelAdapter(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public int getItemsCount() {
        return VoiceTeamEntryFragment.getServerList(fragment).size();
    }

    public CharSequence getItemText(int index) {
        // index must be below getItemsCount, or List.get throws.
        return VoiceTeamEntryFragment.getServerList(fragment).get(index).getName();
    }
}
