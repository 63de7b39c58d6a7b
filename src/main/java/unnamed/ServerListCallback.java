/*
 * Handles the game's server list: it replaces the fragment's servers, sorts them, rebuilds the
 * letter index from the sorted order and refreshes the list.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.ChooseGameServerFragment;

import java.util.List;

/** The game's servers: sorted into the list, with the letter index. */
public class ServerListCallback extends DataCallback<List<GameServer>> {
    private final ChooseGameServerFragment fragment;

    public ServerListCallback(Object owner, ChooseGameServerFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(List<GameServer> data) {
        List<GameServer> servers = ChooseGameServerFragment.getServers(fragment);
        // Cleared and filled in place, so anything holding this same list sees the new contents.
        servers.clear();
        servers.addAll(data);
        // The sort runs before the letters are collected, so the letters follow the row order.
        ChooseGameServerFragment.doSortServers(fragment);
        List<String> names = ChooseGameServerFragment.getLocationNames(fragment);
        names.clear();
        // One letter for each server, with duplicates kept; for example, three servers under "A"
        // give "A", "A", "A".
        for (GameServer server : servers) {
            names.add(server.getLetter());
        }
        // The letter index view may not exist yet; in that case the letters are only kept in the
        // list.
        if (ChooseGameServerFragment.getLocationLayout(fragment) != null) {
            ChooseGameServerFragment.getLocationLayout(fragment).setNameList(names);
        }
        ChooseGameServerFragment.getServerAdapter(fragment).notifyDataSetChanged();
    }
}
