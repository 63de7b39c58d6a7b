/*
 * Supplies the two pages of the game picker: position 0 is the recommended or followed games, any
 * other position the full local game list. Each page is told the fromWhere value the adapter was
 * built with.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valnetec.coco.voice.fragment.ChooseLocalGameFragment;
import com.valnetec.coco.voice.fragment.ChooseRecommendGFragment;

/** The game choice pages: the followed games, then every game with the letter index. */
public class GamePagerAdapter extends FragmentPagerAdapter {
    private final String fromWhere;
    private TabListener tabListener;

    public GamePagerAdapter(FragmentManager fm, String fromWhere) {
        super(fm);
        this.fromWhere = fromWhere;
    }

    public void setTabListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives ChooseLocalGameFragment; getCount keeps the positions to
        // 0 and 1.
        if (position == 0) {
            return ChooseRecommendGFragment.newInstance(fromWhere);
        }
        return ChooseLocalGameFragment.newInstance(fromWhere);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
