/*
 * Click handler that forwards a tap to joinHostFansGroup on the held fragment; the tapped view
 * itself is never read.
 */
package unnamed;

import android.view.View;
import com.valnetec.coco.voice.fragment.RoomRadioHeadFragment;

/** The fans-group button: join the host's fans group. */
public class FansGroupButtonClickListener implements View.OnClickListener {
    private RoomRadioHeadFragment fragment;

    public FansGroupButtonClickListener(RoomRadioHeadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.joinHostFansGroup();
    }
}
