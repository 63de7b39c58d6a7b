/*
 * Gives a ViewPager two fixed pages. FragmentPagerAdapter calls getItem only when it holds no
 * fragment for a position, so the fragment made here is then reused.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valnetec.coco.rank.fragment.IntimacyRankFragment;
import com.valnetec.coco.rank.fragment.RichRankFragment;

/** The global rank's two pages: rich rank, then intimacy rank. */
public class GlobalRankPagerAdapter extends FragmentPagerAdapter {

    public GlobalRankPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gets the intimacy page. getCount keeps positions at 0 and 1.
        return position == 0 ? new RichRankFragment() : new IntimacyRankFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
