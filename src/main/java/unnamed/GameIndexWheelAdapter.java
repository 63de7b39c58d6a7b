/*
 * Fills the index-letter wheel from the fragment's game index list, reading it again on every
 * call, so the letters GameIndexCallback puts in show without keeping a copy.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** Game index letters. */
public class GameIndexWheelAdapter extends WheelViewAdapter {
    private final VoiceTeamEntryFragment fragment;

    public GameIndexWheelAdapter(VoiceTeamEntryFragment fragment) {
        this.fragment = fragment;
    }

    public int getItemsCount() {
        return VoiceTeamEntryFragment.getGameIndexList(fragment).size();
    }

    public CharSequence getItemText(int index) {
        return VoiceTeamEntryFragment.getGameIndexList(fragment).get(index);
    }
}
