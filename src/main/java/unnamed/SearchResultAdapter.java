/*
 * Shows search results as an expandable list. Group titles come from setGroupTitles, and each
 * group's children are looked up by that title in the activity's grouped-results map on every
 * call. Rows are plain TextViews: a title for a group, a display name from nameOf for a child.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valnetec.coco.activity.ForwardSearchActivity;
import com.valnetec.core.manager.model.ContactInfo;
import com.valnetec.core.manager.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

/** Search results: one group per title, holding the friends (ContactInfo) or groups (GroupInfo) found. */
public class SearchResultAdapter extends BaseExpandableListAdapter {
    private final ForwardSearchActivity activity;
    /**
     * Starts empty, so no groups show until titles are set. A list set later is kept by reference.
     */
    private List<String> groupTitles = new ArrayList<String>();

    public SearchResultAdapter(ForwardSearchActivity activity) {
        this.activity = activity;
    }

    public void setGroupTitles(List<String> groupTitles) {
        this.groupTitles = groupTitles;
    }

    private List children(int groupPosition) {
        List list = (List) ForwardSearchActivity.getGroupedResults(activity).get(groupTitles.get(groupPosition));
        // A title missing from the map yields an empty list, so that group shows zero children
        // instead of failing.
        return list != null ? list : new ArrayList();
    }

    /** The name a result row shows: a friend's remark or nickname, a group's name. */
    public static String nameOf(Object result) {
        if (result instanceof ContactInfo) {
            ContactInfo contact = (ContactInfo) result;
            // For friends, the uid and nickname go to ContactService, which picks the name to
            // show.
            return ServiceLocator.get(ContactService.class).getDisplayName(contact.getUid(), contact.getNickname());
        }
        // Anything that is not a ContactInfo is cast to GroupInfo, so any other type throws
        // ClassCastException.
        return ((GroupInfo) result).getGroup_name();
    }

    public int getGroupCount() {
        return groupTitles.size();
    }

    public int getChildrenCount(int groupPosition) {
        return children(groupPosition).size();
    }

    public Object getGroup(int groupPosition) {
        return groupTitles.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are bare positions, so children in different groups share ids; this matches hasStableIds
     * returning false.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = row(convertView, parent);
        view.setText(groupTitles.get(groupPosition));
        return view;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = row(convertView, parent);
        view.setText(nameOf(getChild(groupPosition, childPosition)));
        return view;
    }

    /**
     * Group and child rows share the same recycled simple_list_item_1 TextView, so either kind of
     * row can be reused for the other.
     */
    private TextView row(View convertView, ViewGroup parent) {
        return (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
