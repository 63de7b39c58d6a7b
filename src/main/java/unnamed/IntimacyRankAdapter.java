/*
 * Keeps its own copy of the rank entries and shows each one as an item_intimacy_rank row. The row
 * holds the place, the score and two user halves, and one helper fills both halves. setData
 * replaces every row and redraws; nothing is appended. A missing user shows an empty name and the
 * default avatar.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnetec.coco.R;

import java.util.ArrayList;
import java.util.List;

/** Rows of an intimacy rank: place, the two users and the value between them. */
public class IntimacyRankAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so the list can be shown before the first load has finished.
     */
    private List<IntimacyEntry> entries = new ArrayList<IntimacyEntry>();

    public IntimacyRankAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<IntimacyEntry> data) {
        // The copy keeps later changes to the caller's list from reaching the rows without a
        // notify. A null list throws here.
        entries = new ArrayList<IntimacyEntry>(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public IntimacyEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_intimacy_rank, parent, false);
        IntimacyEntry entry = entries.get(position);
        ((TextView) view.findViewById(R.id.intimacy_item_place)).setText(String.valueOf(entry.getRank()));
        bindUser(entry.getFirst(), (TextView) view.findViewById(R.id.intimacy_item_name1),
                (ImageView) view.findViewById(R.id.intimacy_item_avatar1));
        bindUser(entry.getSecond(), (TextView) view.findViewById(R.id.intimacy_item_name2),
                (ImageView) view.findViewById(R.id.intimacy_item_avatar2));
        ((TextView) view.findViewById(R.id.intimacy_item_score)).setText(String.valueOf(entry.getScore()));
        return view;
    }

    private static void bindUser(UserInfo user, TextView name, ImageView avatar) {
        // The name comes from the contact service given the uid and the nickname; a null user gets
        // an empty name.
        name.setText(user == null ? "" : ServiceLocator.get(ContactService.class).getDisplayName(user.getUid(), user.getNickname()));
        // Set on every bind, so a recycled row never keeps the previous row's avatar. A null url
        // shows the default, because the default options use it for empty uris too.
        ImageLoader.displayImageWithDefault(user == null ? null : user.getAvatarUrl(), avatar, R.drawable.default_user_avatar);
    }
}
