/*
 * Supplies the index wheel with the fragment's index letters. It reads the live list on every
 * call, so no copy can get out of date.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** Server index letters. */
public class ServerIndexWheelAdapter extends WheelViewAdapter {
    private final VoiceTeamEntryFragment fragment;

    public ServerIndexWheelAdapter(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public int getItemsCount() {
        return VoiceTeamEntryFragment.getServerIndexList(fragment).size();
    }

    public CharSequence getItemText(int index) {
        // index must be below getItemsCount, or List.get throws.
        return VoiceTeamEntryFragment.getServerIndexList(fragment).get(index);
    }
}
