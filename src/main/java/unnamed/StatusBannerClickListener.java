package unnamed;

import android.view.View;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;
import com.valnetec.coco.voice.fragment.GameVoiceTeamListFragment;

/** The banner opens the room of the team the user is in. */
public class StatusBannerClickListener implements View.OnClickListener {
    private final GameVoiceTeamListFragment fragment;

    public StatusBannerClickListener(GameVoiceTeamListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        VoiceTeamRoomActivityNew.launch(fragment.getActivity());
    }
}
