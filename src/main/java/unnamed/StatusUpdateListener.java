package unnamed;

import com.valnetec.coco.voice.fragment.GameVoiceTeamListFragment;

/** The voice team state changed: the banner is shown, hidden or retold. */
public class StatusUpdateListener implements EventListener<Object> {
    private final GameVoiceTeamListFragment fragment;

    public StatusUpdateListener(GameVoiceTeamListFragment fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(Object event) {
        GameVoiceTeamListFragment.doApplyLayoutInsets(fragment);
    }
}
