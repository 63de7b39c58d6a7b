/*
 * Picks the list, adapter and tab indicator of one page by number, then asks the rank service for
 * that page. 0 and 1 pick the first two pages, and any other number picks the third. A result
 * replaces the adapter's rows and ends the pull-to-refresh; a failure only ends the refresh and
 * leaves the old rows in place.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.rank.fragment.IntimacyRankFragment;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.List;

/** Loads one page of the intimacy rank (0 day, 1 week, 2 all time) into its list. */
public class IntimacyRankLoader {
    public static void load(final IntimacyRankFragment fragment, int page) {
        // Example: page 5 fails both tests and uses the third list, adapter and indicator.
        final PullToRefreshListView list = page == 0 ? IntimacyRankFragment.getFirstList(fragment)
                : page == 1 ? IntimacyRankFragment.getSecondList(fragment) : IntimacyRankFragment.getThirdList(fragment);
        final IntimacyRankAdapter adapter = page == 0 ? IntimacyRankFragment.getFirstAdapter(fragment)
                : page == 1 ? IntimacyRankFragment.getSecondAdapter(fragment) : IntimacyRankFragment.getThirdAdapter(fragment);
        final View indicator = page == 0 ? IntimacyRankFragment.getFirstTabIndicator(fragment)
                : page == 1 ? IntimacyRankFragment.getSecondTabIndicator(fragment) : IntimacyRankFragment.getThirdTabIndicator(fragment);
        ServiceLocator.get(GlobalRankService.class).requestIntimacyRank(page, new DataCallback<List<IntimacyEntry>>(fragment) {
            @Override
            protected void onSuccess(List<IntimacyEntry> result) {
                adapter.setData(result);
                list.onRefreshComplete();
                // The empty view is shared by all pages, so only the selected page may set it;
                // otherwise a late reply for a hidden page would change it over the visible one.
                if (indicator.isSelected()) {
                    IntimacyRankFragment.getEmptyView(fragment).setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            protected void onFailure(Throwable error) {
                list.onRefreshComplete();
            }
        });
    }
}
