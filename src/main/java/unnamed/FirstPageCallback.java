/*
 * Handles the first page of received gifts: sets the rows, shows the empty view only for an empty
 * list, enables refresh, sets load more from the reply and ends the refresh.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.fragment.MyGiftsListFragment;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.List;
import java.util.Map;

/** First page of received gifts: fills the list (or shows the empty view) and ends the refresh. */
public class FirstPageCallback extends DataCallback<Map> {
    private final MyGiftsListFragment fragment;

    public FirstPageCallback(MyGiftsListFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onSuccess(Map data) {
        List<Map<String, Object>> list = (List<Map<String, Object>>) data.get("list");
        MyGiftsListFragment.getGiftAdapter(fragment).setGifts(list);
        MyGiftsListFragment.getEmptyView(fragment).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        PullToRefreshListView listView = MyGiftsListFragment.getGiftListView(fragment);
        listView.setCanRefresh(true);
        // Load more turns on only when hasMore holds Boolean true; a missing key or false turns it
        // off.
        listView.setCanLoadMore(Boolean.TRUE.equals(data.get("hasMore")));
        listView.onRefreshComplete();
    }

    @Override
    protected void onFailure(Throwable error) {
        // On failure the current rows stay and only the refresh state ends.
        MyGiftsListFragment.getGiftListView(fragment).onRefreshComplete();
    }
}
