/*
 * Item listener for the pending-fight picture grid. A tap on position 0 opens the photo picker
 * through the activity's static helper, and taps on every other position are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.voice.activity.PendingFightActivity;

/** The picture grid: item 0 ("相册") opens the photo picker. */
public class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    private final PendingFightActivity activity;

    public AlbumItemClickListener(PendingFightActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            PendingFightActivity.doShowPhotoPicker(activity);
        }
    }
}
