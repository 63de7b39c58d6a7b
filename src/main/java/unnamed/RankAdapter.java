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

/**
 * Rows of a rich-rank list after the top three (those sit in the list's header). Empty only
 * when the whole rank is, so a rank of three or fewer keeps its header on screen.
 */
public class RankAdapter extends BaseAdapter {
    private final Context context;
    private List<RankEntry> entries = new ArrayList<RankEntry>();
    private int total;

    public RankAdapter(Context context) {
        this.context = context;
    }

    /** rest: the entries past the top three; total: the size of the whole rank. */
    public void setRanking(List<RankEntry> rest, int total) {
        this.entries = new ArrayList<RankEntry>(rest);
        this.total = total;
        notifyDataSetChanged();
    }

    @Override
    public boolean isEmpty() {
        return total == 0;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public RankEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_rich_rank, parent, false);
        RankEntry entry = entries.get(position);
        ((TextView) view.findViewById(R.id.rank_item_place)).setText(String.valueOf(entry.getRank()));
        ((TextView) view.findViewById(R.id.rank_item_name)).setText(ServiceLocator.get(ContactService.class)
                .getDisplayName(entry.getUid(), entry.getNickname()));
        ((TextView) view.findViewById(R.id.rank_item_score)).setText(String.valueOf(entry.getScore()));
        ImageLoader.displayImageWithDefault(entry.getAvatarUrl(), (ImageView) view.findViewById(R.id.rank_item_avatar),
                R.drawable.default_user_avatar);
        return view;
    }
}
