/*
 * Lists room members as plain TextViews in white text showing their nicknames. The backing list is
 * replaced as a whole by setData.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/** The audience strip: one name per room member. */
public class SeatAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount is 0 until data arrives.
     */
    private List<UserInfo> users = new ArrayList<UserInfo>();

    public SeatAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UserInfo> users) {
        // The given list is kept by reference and the view refreshes at once. A null list here
        // would make getCount throw.
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserInfo getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        // Padding and colour are set on every bind, so new and recycled views look alike. The
        // padding is 8 raw pixels on each side.
        view.setPadding(8, 8, 8, 8);
        view.setTextColor(0xFFFFFFFF);
        view.setText(getItem(position).getNickname());
        return view;
    }
}
