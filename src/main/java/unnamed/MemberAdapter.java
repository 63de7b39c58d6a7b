/*
 * Lists plan members as rows with avatar and nickname, drawn at full opacity for online members
 * and for the user, faded otherwise. setMembers swaps in a new list and redraws.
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
import com.valnetec.core.manager.model.GameMemberInfo;

import java.util.ArrayList;
import java.util.List;

/** Members signed up for a plan: avatar and name, dimmed while offline. */
public class MemberAdapter extends BaseAdapter {
    private final Context context;
    private List<GameMemberInfo> members = new ArrayList<GameMemberInfo>();

    public MemberAdapter(Context context) {
        this.context = context;
    }

    public void setMembers(List<GameMemberInfo> members) {
        // Keeps the given list object itself, not a copy, so outside changes to it show on the
        // next redraw.
        this.members = members;
        notifyDataSetChanged();
    }

    public int getCount() {
        return members.size();
    }

    public GameMemberInfo getItem(int position) {
        return members.get(position);
    }

    public long getItemId(int position) {
        // Ids are positions, so they change when the list is replaced.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reservating_member, parent, false);
        }
        GameMemberInfo member = getItem(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.member_avatar);
        // Falls back to the default avatar drawable when the URL gives no image.
        ImageLoader.displayImageWithDefault(member.getHeadImgUrl(), avatar, R.drawable.default_user_avatar);
        ((TextView) convertView.findViewById(R.id.member_name)).setText(member.getNickname());
        // Example: a member with mOnLine 1 gets alpha 1, and one with mOnLine 0 who is not the
        // user gets 0.3. Set on every bind so a recycled row does not keep the previous member's
        // alpha.
        convertView.setAlpha(member.getmOnLine() == 1 || member.isMyself() ? 1f : 0.3f);
        return convertView;
    }
}
