/*
 * Keeps the selected state of the two tab views in step with the pager. Page 0 selects only the
 * first tab and page 1 only the second; any other position deselects both.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.valnetec.coco.team_topic.activity.TopicTeamSearchResultActivity;

/** A swipe moves the tab highlight with the page. */
public class SearchPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final TopicTeamSearchResultActivity activity;

    public SearchPageChangeListener(TopicTeamSearchResultActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int position) {
        TopicTeamSearchResultActivity.getFirstTab(activity).setSelected(position == 0);
        TopicTeamSearchResultActivity.getSecondTab(activity).setSelected(position == 1);
    }
}
