package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetec.core.manager.model.VoiceTeamCache;

import java.util.ArrayList;
import java.util.List;

/** Voice team rows: title and members on board. */
public class VoiceTeamListAdapter extends BaseAdapter {
    private final Context context;
    private List<VoiceTeamCache> caches = new ArrayList<VoiceTeamCache>();

    public VoiceTeamListAdapter(Context context) {
        this.context = context;
    }

    public void setCacheList(List<VoiceTeamCache> list) {
        caches = new ArrayList<VoiceTeamCache>(list);
    }

    public int getCount() {
        return caches.size();
    }

    public VoiceTeamCache getItem(int position) {
        return caches.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        VoiceTeamCache cache = caches.get(position);
        view.setText(cache.getTitle() + "  " + cache.getOnlineNum() + "/" + cache.getSeatNum());
        return view;
    }
}
