package unnamed;

import com.valnetec.coco.ui.PullToRefreshListView;

/** Pull-to-refresh of a list. */
public class RefreshListener implements PullToRefreshListView.OnRefreshListener {

    protected RefreshListener() {
    }

    public void onRefresh() {
    }
}
