package unnamed;

import com.valnetec.coco.fragment.MeFragment;

/** Joined or left a clan: redraws the Me tab's clan mark. */
public class ClanEventListener implements EventListener {
    private final MeFragment fragment;

    public ClanEventListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(Object event) {
        MeFragment.getClanMarkView(fragment).refresh();
    }
}
