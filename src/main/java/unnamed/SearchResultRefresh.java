/*
 * Writes the activity's filtered contacts and groups into the grouped-results map under the first
 * two tab titles, then notifies the adapter and expands every group.
 */
package unnamed;

import com.valnetec.coco.activity.ForwardSearchActivity;

import java.util.HashMap;

/** Puts the filtered friends and groups under their titles and shows them expanded. */
public class SearchResultRefresh implements Runnable {
    private final ForwardSearchActivity activity;

    public SearchResultRefresh(ForwardSearchActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public void run() {
        HashMap results = ForwardSearchActivity.getGroupedResults(activity);
        // put replaces the earlier lists for these titles, so results from an older filter do not
        // remain.
        results.put(ForwardSearchActivity.tabTitles.get(0), ForwardSearchActivity.getFilteredContacts(activity));
        results.put(ForwardSearchActivity.tabTitles.get(1), ForwardSearchActivity.getFilteredGroups(activity));
        ForwardSearchActivity.getGroupAdapter(activity).notifyDataSetChanged();
        // Expanding comes after the notify and covers every title; with two titles, groups 0 and 1
        // are expanded.
        for (int i = 0; i < ForwardSearchActivity.tabTitles.size(); i++) {
            ForwardSearchActivity.getExpandableList(activity).expandGroup(i);
        }
    }
}
