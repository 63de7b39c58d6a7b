/*
 * Enters the voice room of the tapped recommended team through VoiceManager, then closes the
 * dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valnetec.coco.ui.dialog.RecommendTeamDialogFragment;
import com.valnetec.core.manager.model.VoiceTeam;

/** A recommended team: its room is entered and the list closes. */
public class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    private final RecommendTeamDialogFragment fragment;

    public RecommendItemClickListener(RecommendTeamDialogFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header rows, so they are subtracted. Example: with one header,
        // position 3 maps to item 2. Tapping the header gives -1, which is ignored, as is any
        // index past the adapter's end.
        int index = position - ((ListView) parent).getHeaderViewsCount();
        if (index < 0 || index >= RecommendTeamDialogFragment.getAdapter(fragment).getCount()) {
            return;
        }
        VoiceTeam team = RecommendTeamDialogFragment.getAdapter(fragment).getItem(index);
        ServiceLocator.get(VoiceManager.class).enterRoom(team.getmVoiceTeamID(), new EnterRoomCallback(fragment.getActivity()));
        // The dialog closes right after the enter request, without waiting for its result. The
        // activity for EnterRoomCallback was read before this call.
        fragment.dismiss();
    }
}
