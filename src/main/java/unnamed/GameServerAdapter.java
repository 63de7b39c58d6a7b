package unnamed;

import android.content.Context;

/** Servers of a game, by name. */
public class GameServerAdapter extends NameListAdapter<GameServer> {
    public GameServerAdapter(Context context) {
        super(context);
    }

    protected String getName(GameServer item) {
        return item.getName();
    }
}
