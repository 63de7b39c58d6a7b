package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valnetec.coco.team_topic.fragment.SearchTeamAndTopicResultFragment;

/** Results of one query: topics (type 2) on the first page, teams (type 1) on the second. */
public class SearchResultPagerAdapter extends FragmentPagerAdapter {
    private final String query;

    public SearchResultPagerAdapter(FragmentManager fm, String query) {
        super(fm);
        this.query = query;
    }

    public Fragment getItem(int position) {
        return SearchTeamAndTopicResultFragment.newInstance(query, position == 0 ? 2 : 1);
    }

    public int getCount() {
        return 2;
    }
}
