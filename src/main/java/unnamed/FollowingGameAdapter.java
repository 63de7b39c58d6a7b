/*
 * Supplies the rows of a list of games, each showing the game's name and logo. The caller must
 * hand over the list through setGameList before the list view asks for rows. The adapter keeps
 * that same list object, so later changes to it show up on the next redraw. getView refills a
 * recycled row when the list view passes one and inflates a new row only when it does not.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.core.manager.model.GameInfo;

import java.util.List;
import java.util.Set;

/** Rows of the followed games: logo and name. */
public class FollowingGameAdapter extends BaseAdapter {
    private final Activity activity;
    private final int itemLayout;
    private List<GameInfo> games;
    private Set<GameInfo> gameSet;

    public FollowingGameAdapter(Activity activity) {
        this(activity, R.layout.item_following_game);
    }

    /**
     * Lets a subclass use another row layout, which must still contain the game_item_name and
     * game_item_logo views that getView looks up and casts.
     */
    protected FollowingGameAdapter(Activity activity, int itemLayout) {
        this.activity = activity;
        this.itemLayout = itemLayout;
    }

    public void setGameList(List<GameInfo> games) {
        this.games = games;
    }

    /** The whole catalogue the list is taken from. */
    public void setGameSet(Set<GameInfo> gameSet) {
        this.gameSet = gameSet;
    }

    public int getCount() {
        // Before setGameList is called the list is null, and the count of zero makes the list view
        // show no rows instead of failing.
        return games == null ? 0 : games.size();
    }

    public GameInfo getItem(int position) {
        // There is no null guard here, unlike getCount; the list view only asks for positions
        // below getCount, and getCount is zero while the list is null.
        return games.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The parent is passed so its layout params apply to the row, but attachToRoot is
            // false because the list view adds the row itself.
            view = activity.getLayoutInflater().inflate(itemLayout, parent, false);
        }
        GameInfo game = games.get(position);
        ((TextView) view.findViewById(R.id.game_item_name)).setText(game.getmName());
        ImageLoader.displayImageWithDefault(game.getmLogoURL(), (ImageView) view.findViewById(R.id.game_item_logo), R.drawable.default_game_logo);
        return view;
    }
}
