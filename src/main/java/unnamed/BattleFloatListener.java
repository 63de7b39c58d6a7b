package unnamed;

import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/** A battle notice for the float window: the header shows none. */
public class BattleFloatListener implements EventListener {
    private RoomRadioHeadFragment fragment;

    public BattleFloatListener(RoomRadioHeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnEvent(Object event) {
        // nothing in the header shows it
    }
}
