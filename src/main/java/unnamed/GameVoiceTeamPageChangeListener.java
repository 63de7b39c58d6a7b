/*
 * Keeps the team list's tabs in step with the pager: each newly selected page, whether swiped to
 * or set in code, selects the tab at the same position.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.valnetec.coco.voice.fragment.GameVoiceTeamListFragment;

/** A swipe marks its tab. */
public class GameVoiceTeamPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final GameVoiceTeamListFragment fragment;

    public GameVoiceTeamPageChangeListener(GameVoiceTeamListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        GameVoiceTeamListFragment.selectTab(fragment, position);
    }
}
