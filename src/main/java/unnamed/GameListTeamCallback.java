package unnamed;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;

/** Teams of a list of games: handled as the team list's own result. */
public class GameListTeamCallback extends TeamListCallback {

    public GameListTeamCallback(Object owner, VoiceTeamEntryFragment fragment) {
        super(owner, fragment);
    }
}
