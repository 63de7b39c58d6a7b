/*
 * Loads one rich-rank tab through the global rank service. The tab index picks that tab's list,
 * adapter and indicator before the request. On success the callback renders the tab's header,
 * hands the rows and their count to the adapter and ends the refresh. Only when that tab is
 * selected does it show or hide the shared empty view.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.rank.fragment.RichRankFragment;
import com.valnetec.coco.ui.PullToRefreshListView;

import java.util.List;

/** Loads one tab of the rich rank (0 day, 1 week, 2 all time) into its header and list. */
public class RichRankLoader {
    public static void load(final RichRankFragment fragment, final int tab) {
        // Any tab other than 0 or 1 takes the third list, adapter and indicator.
        final PullToRefreshListView list = tab == 0 ? RichRankFragment.getFirstList(fragment)
                : tab == 1 ? RichRankFragment.getSecondList(fragment) : RichRankFragment.getThirdList(fragment);
        final RankAdapter adapter = tab == 0 ? RichRankFragment.getFirstAdapter(fragment)
                : tab == 1 ? RichRankFragment.getSecondAdapter(fragment) : RichRankFragment.getThirdAdapter(fragment);
        final View indicator = tab == 0 ? RichRankFragment.getFirstTabIndicator(fragment)
                : tab == 1 ? RichRankFragment.getSecondTabIndicator(fragment) : RichRankFragment.getThirdTabIndicator(fragment);
        ServiceLocator.get(GlobalRankService.class).requestRichRank(tab, new DataCallback<List<RankEntry>>(fragment) {
            @Override
            protected void onSuccess(List<RankEntry> result) {
                int total = result.size();
                if (tab == 0) {
                    RichRankFragment.renderFirstTab(fragment, result);
                } else if (tab == 1) {
                    RichRankFragment.renderSecondTab(fragment, result);
                } else {
                    RichRankFragment.renderThirdTab(fragment, result);
                }
                adapter.setRanking(result, total);
                list.onRefreshComplete();
                // Tabs load on their own, so only the selected tab controls the shared empty view.
                // For example, an empty week result that arrives while the day tab is shown leaves
                // the view untouched.
                if (indicator.isSelected()) {
                    RichRankFragment.getEmptyView(fragment).setVisibility(total == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            protected void onFailure(Throwable error) {
                // A failure only ends the refresh; the adapter keeps its rows.
                list.onRefreshComplete();
            }
        });
    }
}
