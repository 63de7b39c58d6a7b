/*
 * Applies the tapped entry to the VTFilterFragemt. The list position indexes the fragment's
 * history item list directly, so that list must be in the same order as the rows shown.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.voice.fragment.VTFilterFragemt;

public class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    private final VTFilterFragemt fragment;

    public HistoryItemClickListener(VTFilterFragemt fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VTFilterFragemt.applyHistory(fragment, VTFilterFragemt.getHistoryItems(fragment).get(position));
    }
}
