/*
 * Name list adapter that shows each game by its name.
 */
package unnamed;

import android.content.Context;

import com.valnetec.core.manager.model.GameInfo;

/** Games, by name. */
public class LocalGameAdapter extends NameListAdapter<GameInfo> {
    public LocalGameAdapter(Context context) {
        super(context);
    }

    protected String getName(GameInfo item) {
        return item.getmName();
    }
}
