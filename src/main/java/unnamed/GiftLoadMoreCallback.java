/*
 * Handles the reply to a load-more request for received gifts: appends the page, sets whether
 * load-more stays on, and ends the loading state on success and on failure.
 */
package unnamed;

import com.valnetec.coco.fragment.MyGiftsListFragment;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.List;
import java.util.Map;

/** Next page of received gifts: appended; load-more stays on while full pages come. */
public class GiftLoadMoreCallback extends DataCallback<Map> {
    private final MyGiftsListFragment fragment;

    public GiftLoadMoreCallback(MyGiftsListFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onSuccess(Map data) {
        // Appends rather than replaces; "list" is the record list that GiftService puts in the
        // result.
        MyGiftsListFragment.getGiftAdapter(fragment).addGifts((List<Map<String, Object>>) data.get("list"));
        PullToRefreshListView listView = MyGiftsListFragment.getGiftListView(fragment);
        // hasMore is true only when a full page came, so a short last page turns load-more off; a
        // missing flag also counts as false.
        listView.setCanLoadMore(Boolean.TRUE.equals(data.get("hasMore")));
        listView.onLoadMoreComplete();
    }

    @Override
    protected void onFailure(Throwable error) {
        // On failure nothing is appended and the load-more setting stays as it was, but the
        // loading state still ends.
        MyGiftsListFragment.getGiftListView(fragment).onLoadMoreComplete();
    }
}
