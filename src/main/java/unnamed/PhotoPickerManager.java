package unnamed;

import android.content.ClipData;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** The images picked in the image picker (request 1000), taken from its result. */
public class PhotoPickerManager {
    private final List<VoiceMessage> selected = new ArrayList<VoiceMessage>();

    /** Keeps the picker result's images in place of the last ones. */
    public void onPickerResult(Intent data) {
        selected.clear();
        if (data == null) {
            return;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                selected.add(new VoiceMessage(clip.getItemAt(i).getUri().toString()));
            }
        } else if (data.getData() != null) {
            selected.add(new VoiceMessage(data.getData().toString()));
        }
    }

    public List<VoiceMessage> getSelectedImages() {
        return new ArrayList<VoiceMessage>(selected);
    }
}
