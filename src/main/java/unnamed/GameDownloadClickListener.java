/*
 * Reads the room's game and its download status at click time, not when the listener is built, so
 * one listener can follow a changing status. The URL given at construction is the one used to
 * start and pause.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.valnetec.core.manager.model.GameInfo;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;

/**
 * The game button of the room by download state: 1 (none) and 3 (paused) start, 2 (downloading)
 * and 6 (queued) pause, 4 (installed) opens the game, 5 (downloaded) waits for the install.
 */
public class GameDownloadClickListener implements View.OnClickListener {
    private VoiceTeamRoomActivityNew roomActivity;
    private String downloadUrl;

    public GameDownloadClickListener(VoiceTeamRoomActivityNew activity, String downloadUrl) {
        this.roomActivity = activity;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onClick(View v) {
        GameInfo game = VoiceTeamRoomActivityNew.getGameInfo(roomActivity);
        switch (VoiceTeamRoomActivityNew.getGameStatus(roomActivity)) {
            case 1:
            case 3:
                // The game name is passed along with the URL when starting.
                VoiceTeamRoomActivityNew.doStartGameDownload(roomActivity, downloadUrl, game.getmName());
                break;
            case 2:
            case 6:
                // GameDownloadManager keeps the paused percent under the game name, so the same
                // name must be used on the next start.
                ServiceLocator.get(GameDownloadManager.class).pauseDownload(downloadUrl, game.getmName());
                break;
            case 4:
                // The launch intent is looked up by the game's package id. It is null when no
                // launchable package matches, and then nothing happens.
                Intent intent = roomActivity.getPackageManager().getLaunchIntentForPackage(game.getmANDROIDID());
                if (intent != null) {
                    roomActivity.startActivity(intent);
                }
                break;
            // Any other status, including 5, only shows the game name as a toast.
            default:
                ToastUtil.showToast(game.getmName());
                break;
        }
    }
}
