/*
 * Click handler for the voice team room that sends the tap through onBackPressed, so the
 * activity's own back handling runs instead of a plain finish.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** The title bar's back image goes back. */
public class TitleBarBackListener implements View.OnClickListener {
    private VoiceTeamRoomActivityNew roomActivity;

    public TitleBarBackListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    @Override
    public void onClick(View v) {
        roomActivity.onBackPressed();
    }
}
