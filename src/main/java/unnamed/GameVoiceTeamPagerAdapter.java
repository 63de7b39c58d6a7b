/*
 * Builds the two pages of a game's team list: page 0 shows the running teams and page 1 the
 * reserved ones.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valnetec.coco.voice.fragment.FightingVoiceTeamFragment;
import com.valnetec.coco.voice.fragment.ReservatingVoiceTeamFragment;

/** A game's voice teams: the running teams, then the reserved ones (plans). */
public class GameVoiceTeamPagerAdapter extends FragmentPagerAdapter {
    public GameVoiceTeamPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it does not already hold the page's
        // fragment, so newInstance is not called on every swipe.
        return position == 0 ? FightingVoiceTeamFragment.newInstance() : ReservatingVoiceTeamFragment.newInstance();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
