package unnamed;

import java.util.ArrayList;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivity;

/** While the voice debug panel is on, its lines are the room's voice stats, refreshed each second. */
public class DebugRefreshTask implements Runnable {
    private VoiceTeamRoomActivity roomActivity;

    public DebugRefreshTask(VoiceTeamRoomActivity activity) {
        this.roomActivity = activity;
    }

    @Override
    public void run() {
        if (!VoiceTeamRoomActivity.getDebugMode(roomActivity)) {
            return;
        }
        DebugLineAdapter adapter = VoiceTeamRoomActivity.getDebugAdapter(roomActivity);
        adapter.setLines(new ArrayList<String>(ServiceLocator.get(TeamService.class).getVoiceStats()));
        adapter.notifyDataSetChanged();
        VoiceTeamRoomActivity.getHandler(roomActivity).postDelayed(this, 1000);
    }
}
