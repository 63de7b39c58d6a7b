/*
 * Feeds the team plan pager from the fragment's fragments list: position n shows element n, and
 * the page count is the list's size.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valnetec.coco.fragment.TeamPlanFragment;

/** The team plan pages, in the order of the fragment's list. */
public class TeamPlanPagerAdapter extends FragmentPagerAdapter {
    private final TeamPlanFragment fragment;

    public TeamPlanPagerAdapter(TeamPlanFragment fragment, FragmentManager manager) {
        super(manager);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only for a position that has no fragment yet, so it
        // hands out the instance held in the list instead of building a new one.
        return fragment.fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragment.fragments.size();
    }
}
