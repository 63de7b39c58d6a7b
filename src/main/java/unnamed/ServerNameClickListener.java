/*
 * A tap on the followed server picks it with the game saved in the preferences.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.ChooseGameServerFragment;

/** The followed server: the game and that server are chosen. */
public class ServerNameClickListener implements View.OnClickListener {
    private final ChooseGameServerFragment fragment;

    public ServerNameClickListener(ChooseGameServerFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // The name passed on is the text currently shown in the server view, not a value looked up
        // again.
        ServerClickListener.choose(fragment, ChooseGameServerFragment.getServerId(fragment),
                ChooseGameServerFragment.getServerText(fragment).getText().toString());
    }
}
