/*
 * Event listener that refreshes the fragment's fans group entry on every event and ignores the
 * payload.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/** Fans groups changed: the entry is worked out again. */
public class FansGroupUpdateListener implements EventListener {
    private RoomRadioHeadFragment fragment;

    public FansGroupUpdateListener(RoomRadioHeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnEvent(Object event) {
        // Skips the refresh while the fragment has no view, such as before it is created or after
        // it is destroyed.
        if (fragment.getView() != null) {
            RoomRadioHeadFragment.doRefreshFansGroup(fragment);
        }
    }
}
