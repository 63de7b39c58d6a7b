/*
 * On a rank update, shows the new count on the anchor-rank fragment and starts a refresh of both
 * of its lists.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.ZhuboRankFragment;

/** The anchor's ranks changed: the count shows and both boards load again. */
public class RankUpdateListener {
    private ZhuboRankFragment fragment;

    public RankUpdateListener(Object owner, ZhuboRankFragment fragment) {
        this.fragment = fragment;
    }

    public void onRankUpdate(int count) {
        // A fragment without a view has no label or lists to update, so the count is dropped.
        if (fragment.getView() == null) {
            return;
        }
        ZhuboRankFragment.getCountLabel(fragment).setText(String.valueOf(count));
        ZhuboRankFragment.getFirstList(fragment).startRefresh();
        ZhuboRankFragment.getSecondList(fragment).startRefresh();
    }
}
