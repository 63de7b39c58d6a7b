package unnamed;

import android.support.v4.view.ViewPager;

import com.valnetec.coco.voice.fragment.ChooseGameFragment;

/** A swipe of the game choice marks its tab. */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ChooseGameFragment fragment;

    public PageChangeListener(ChooseGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        ChooseGameFragment.selectTab(fragment, position);
    }
}
