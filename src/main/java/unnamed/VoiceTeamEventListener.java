package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;
import com.valnetec.coco.voice.fragment.WaitMatchingRoomFragment;

/** A match put the user in a room: its room opens and the waiting dialog closes. */
public class VoiceTeamEventListener implements EventListener {
    private WaitMatchingRoomFragment fragment;

    public VoiceTeamEventListener(WaitMatchingRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnEvent(Object event) {
        if (fragment.isAdded()) {
            VoiceTeamRoomActivityNew.launch(fragment.getActivity());
            fragment.dismissAllowingStateLoss();
        }
    }
}
