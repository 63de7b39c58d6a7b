package unnamed;

import android.content.Context;

/** Rows of a game's running teams. */
public class FightingVoiceTeamAdapter extends VoiceTeamAdapter {
    public FightingVoiceTeamAdapter(Context context) {
        super(context);
    }
}
