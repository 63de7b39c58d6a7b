package unnamed;

import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/** A new chat message: the header has no view for it. */
public class NewMessageListener implements EventListener {
    private RoomRadioHeadFragment fragment;

    public NewMessageListener(RoomRadioHeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnEvent(Object event) {
        // nothing in the header shows it
    }
}
