package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.ChooseGameServerFragment;

/** "No server": the game is chosen without a server. */
public class ServerClickListener implements View.OnClickListener {
    private final ChooseGameServerFragment fragment;

    public ServerClickListener(ChooseGameServerFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        choose(fragment, -1, null);
    }

    /** Hands the game (type 1 with a server, 4 without) back on TYPE_ON_CHOOSE_VT_TYPE and closes the pickers. */
    public static void choose(ChooseGameServerFragment fragment, int serverId, String serverName) {
        PreferenceStore prefs = PreferenceStore.getInstance(fragment.getActivity());
        EventCenter.getInstance().post(VTTypeClickListener.EVENT_CHOOSE_VT_TYPE, new ChooseVTTypeEvent(
                serverId == -1 ? 4 : 1, prefs.getInt("VT_GAME_ID", -1), prefs.getString("VT_GAME_NAME", null),
                serverId, serverName));
        fragment.handleBack();
    }
}
