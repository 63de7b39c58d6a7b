/*
 * After the mobile-data prompt is accepted, starts the game download, sets the room's game status
 * to 6 and then redraws the game header.
 */
package unnamed;

import android.content.DialogInterface;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/** The user agreed to download over a mobile network. */
public class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private VoiceTeamRoomActivityNew roomActivity;
    private String downloadUrl;
    private String gameName;

    public DownloadConfirmListener(VoiceTeamRoomActivityNew activity, String downloadUrl, String gameName) {
        this.roomActivity = activity;
        this.downloadUrl = downloadUrl;
        this.gameName = gameName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceLocator.get(GameDownloadManager.class).startDownload(downloadUrl, gameName);
        // The status is changed before the header is redrawn, so the redraw follows it.
        VoiceTeamRoomActivityNew.setGameStatus(roomActivity, 6);
        VoiceTeamRoomActivityNew.doRefreshGameInfoView(roomActivity);
    }
}
