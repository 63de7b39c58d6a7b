/*
 * Shows installed games as grid cells with name and logo, from a list copied in by setData.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.core.manager.model.InstalledGameInfo;

import java.util.ArrayList;
import java.util.List;

/** Cells of "my games": logo and name. */
public class MyGameGridAdapter extends BaseAdapter {
    private final Activity activity;
    /**
     * setData clears and refills this list, so the adapter never holds the caller's list; a null
     * argument would throw in addAll.
     */
    private final List<InstalledGameInfo> games = new ArrayList<InstalledGameInfo>();

    public MyGameGridAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<InstalledGameInfo> list) {
        games.clear();
        games.addAll(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        return games.size();
    }

    public InstalledGameInfo getItem(int position) {
        return games.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated with the activity's layout inflater only when the grid supplies no recycled
            // cell.
            view = activity.getLayoutInflater().inflate(R.layout.item_installed_game, parent, false);
        }
        InstalledGameInfo game = games.get(position);
        ((TextView) view.findViewById(R.id.game_item_name)).setText(game.getmGameName());
        // The default game logo shows when the URL gives no image.
        ImageLoader.displayImageWithDefault(game.getmGameLogoURL(), (ImageView) view.findViewById(R.id.game_item_logo), R.drawable.default_game_logo);
        return view;
    }
}
