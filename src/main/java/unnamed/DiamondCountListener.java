/*
 * Writes each posted diamond count as decimal text into the Me tab's count view, which is looked
 * up per event; a count of 120 shows "120".
 */
package unnamed;

import com.valnetec.coco.fragment.MeFragment;

/** New diamond count: shown on the Me tab. */
public class DiamondCountListener implements EventListener<DiamondInfo> {
    private final MeFragment fragment;

    public DiamondCountListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(DiamondInfo event) {
        MeFragment.getDiamondCountView(fragment).setText(String.valueOf(event.getCount()));
    }
}
