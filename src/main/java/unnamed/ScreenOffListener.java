/*
 * Any event stops audio through MediaManager's static call. Neither the event nor the held
 * PendingFightActivity is read.
 */
package unnamed;

import com.valnetec.coco.manager.logic.player.MediaManager;
import com.valnetec.coco.voice.activity.PendingFightActivity;

/** The screen went off: voice playback stops. */
public class ScreenOffListener implements EventListener<Object> {
    private final PendingFightActivity activity;

    public ScreenOffListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void OnEvent(Object event) {
        MediaManager.stopAudio();
    }
}
