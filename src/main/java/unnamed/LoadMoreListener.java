/*
 * Load-more handler for a team list dialog that requests the next page from VoiceManager, using
 * the dialog's group id, page size and load listener.
 */
package unnamed;

import com.valnetec.coco.ui.PullToRefreshListView;
import com.valnetec.coco.ui.dialog.TeamListDialogFragment;

import java.util.HashMap;
import java.util.Map;

/** Load-more of a list: the next page from the number of rows already loaded. */
public class LoadMoreListener implements PullToRefreshListView.OnLoadMoreListener {
    private TeamListDialogFragment dialog;

    /**
     * For subclasses: dialog stays null, so this class's onLoadMore does nothing unless
     * overridden.
     */
    protected LoadMoreListener() {
    }

    public LoadMoreListener(TeamListDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onLoadMore() {
        if (dialog != null) {
            Map<String, Object> filter = new HashMap<String, Object>();
            // Offset is the number of teams already held, e.g. 40 rows loaded gives offset 40.
            filter.put("offset", TeamListDialogFragment.getTeams(dialog).size());
            TeamListDialogFragment.setFilter(dialog, filter);
            ServiceLocator.get(VoiceManager.class).loadTeams(TeamListDialogFragment.getGroupId(dialog),
                    TeamListDialogFragment.getPageSize(dialog), filter, TeamListDialogFragment.getLoadListener(dialog));
        }
    }
}
