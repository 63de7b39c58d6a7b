/*
 * Opens the official download URL of the room's game with a view intent and lets the system choose
 * the app.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** Opens the game's official download page. */
public class OfficeDownloadClickListener implements View.OnClickListener {
    private VoiceTeamRoomActivityNew roomActivity;

    public OfficeDownloadClickListener(VoiceTeamRoomActivityNew activity) {
        this.roomActivity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = VoiceTeamRoomActivityNew.getGameInfo(roomActivity).getmOfficeDownLoadUrl();
        // The URL is read at click time; if no installed app handles it, startActivity throws
        // ActivityNotFoundException.
        roomActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
