/*
 * Listener that asks its room head fragment to redraw the lolly count on every event.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.RoomHeadBaseFragment;

/** The anchor's lolly count changed. */
public class LollyCountListener implements EventListener {
    private RoomHeadBaseFragment fragment;

    public LollyCountListener(RoomHeadBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnEvent(Object event) {
        fragment.refreshLollyCount();
    }
}
