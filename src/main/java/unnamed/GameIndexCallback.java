package unnamed;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

import java.util.List;

/** Game index letters came: the wheel shows them and the first letter's games load. */
public class GameIndexCallback extends DataCallback<List<String>> {
    private final VoiceTeamEntryFragment fragment;

    public GameIndexCallback(Object owner, VoiceTeamEntryFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(List<String> index) {
        VoiceTeamEntryFragment.getGameIndexList(fragment).clear();
        VoiceTeamEntryFragment.getGameIndexList(fragment).addAll(index);
        if (!index.isEmpty()) {
            VoiceTeamEntryFragment.loadGamesByIndex(fragment, 0);
        }
    }
}
