package unnamed;

import com.valnetec.coco.voice.activity.PendingFightActivity;

import java.util.List;

/** Sends the picked images one by one into the plan chat. */
public class ImageSendTask {
    private final PendingFightActivity activity;
    private final List<VoiceMessage> images;

    public ImageSendTask(PendingFightActivity activity, List<VoiceMessage> images) {
        this.activity = activity;
        this.images = images;
    }

    public void execute() {
        for (VoiceMessage image : images) {
            PendingFightActivity.doSendImageMessage(activity, image);
        }
    }
}
