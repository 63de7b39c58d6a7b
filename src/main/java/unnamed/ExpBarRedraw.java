package unnamed;

import com.valnetec.coco.fragment.MeFragment;

/** Me tab: redraws the exp bar once the bar is laid out (posted to it). */
public class ExpBarRedraw implements Runnable {
    private final MeFragment fragment;

    public ExpBarRedraw(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        MeFragment.updateLevelProgress(fragment);
    }
}
