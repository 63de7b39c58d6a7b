/*
 * A tap on a server row picks that server together with the game saved in the preferences.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.voice.fragment.ChooseGameServerFragment;

/** A server of the list: the game and that server are chosen. */
public class ServerItemClickListener implements AdapterView.OnItemClickListener {
    private final ChooseGameServerFragment fragment;

    public ServerItemClickListener(ChooseGameServerFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into getServers, so the rows must match that list
        // one to one.
        GameServer server = ChooseGameServerFragment.getServers(fragment).get(position);
        // A server whose id is -1 would be handed back as type 4, the same as no server.
        ServerClickListener.choose(fragment, server.getId(), server.getName());
    }
}
