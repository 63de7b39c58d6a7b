/*
 * Takes the Boolean result of a match-cancel request and only writes it to the debug log under the
 * tag RoomStateListener.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.WaitMatchingRoomFragment;

/** Result of cancelling a match. */
public class RoomStateListener extends DataCallback<Boolean> {

    public RoomStateListener(Object owner, WaitMatchingRoomFragment fragment) {
        super(owner);
    }

    @Override
    protected void onSuccess(Boolean cancelled) {
        AppLogger.debug("RoomStateListener", "match cancelled: %s", cancelled);
    }
}
