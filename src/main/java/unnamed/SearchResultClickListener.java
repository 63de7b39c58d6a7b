/*
 * Takes the tapped child from the list's own adapter, records it and its child position on the
 * activity, then asks for confirmation to forward.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.valnetec.coco.activity.ForwardSearchActivity;

/** A tap on a found friend or group asks to confirm forwarding to it. */
public class SearchResultClickListener implements ExpandableListView.OnChildClickListener {
    private final ForwardSearchActivity activity;

    public SearchResultClickListener(ForwardSearchActivity activity) {
        this.activity = activity;
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Object result = parent.getExpandableListAdapter().getChild(groupPosition, childPosition);
        // The pending object and index are stored before confirmSend runs.
        ForwardSearchActivity.setPendingObject(activity, result);
        ForwardSearchActivity.setPendingIndex(activity, childPosition);
        // The dialog receives the result's display name and a preview built from the forwarded
        // data and its description.
        activity.confirmSend(SearchResultAdapter.nameOf(result), ConversationManager.previewOf(
                ForwardSearchActivity.getData(activity), ForwardSearchActivity.getDescription(activity)));
        // Returning true marks the click as handled.
        return true;
    }
}
