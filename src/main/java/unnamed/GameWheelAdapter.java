package unnamed;


import com.valnetec.coco.fragment.meset.BindGameFragment;
import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** Games of the chosen type on the bind-game game wheel, or of the chosen index on the team filter's. */
public class GameWheelAdapter extends WheelViewAdapter {
    private BindGameFragment fragment;
    private VoiceTeamEntryFragment entry;

    public GameWheelAdapter(BindGameFragment fragment) {
        this.fragment = fragment;
    }

    public GameWheelAdapter(VoiceTeamEntryFragment entry) {
        this.entry = entry;
    }

    public int getItemsCount() {
        if (entry != null) {
            return VoiceTeamEntryFragment.getGameList(entry).size();
        }
        return BindGameFragment.getGames(fragment).size();
    }

    public CharSequence getItemText(int index) {
        if (entry != null) {
            return VoiceTeamEntryFragment.getGameList(entry).get(index).getmName();
        }
        return BindGameFragment.getGames(fragment).get(index).getmName();
    }
}
