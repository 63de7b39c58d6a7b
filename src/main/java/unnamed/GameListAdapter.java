/*
 * Shows each game as a plain padded TextView holding its name; the game list is set from outside
 * and read again on every call.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetec.core.manager.model.GameInfo;

import java.util.List;

/** Game rows, with the list of their index letters beside ("&" = hot or followed). */
public class GameListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, not copied, and null until setGames runs; until then getCount reports
     * zero rows.
     */
    private List<GameInfo> games;

    public GameListAdapter(Context context) {
        this.context = context;
    }

    /**
     * This setter does not call notifyDataSetChanged, so the caller must refresh the list view
     * after it.
     */
    public void setGames(List<GameInfo> games) {
        this.games = games;
    }

    public void setAlphas(List<String> alphas) {
    }

    public int getCount() {
        return games == null ? 0 : games.size();
    }

    public GameInfo getItem(int position) {
        return games.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView only when it is already a TextView and builds a new one otherwise, so
        // the padding is set again each time.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // setPadding takes raw pixels, so this is 24 px on every side.
        row.setPadding(24, 24, 24, 24);
        row.setText(games.get(position).getmName());
        return row;
    }
}
