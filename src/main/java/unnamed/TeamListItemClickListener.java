/*
 * Handles a tap in the team list dialog. When the adapter item at the tapped position is a
 * VoiceTeam, a toast names it by its getmTitleName and VoiceManager enters its room with an
 * EnterRoomCallback bound to the dialog's activity. The dialog is then dismissed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.dialog.TeamListDialogFragment;
import com.valnetec.core.manager.model.VoiceTeam;

/** Picking a team names it, joins it (its room opens) and closes the list. */
public class TeamListItemClickListener implements AdapterView.OnItemClickListener {
    private final TeamListDialogFragment dialog;

    public TeamListItemClickListener(TeamListDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Only VoiceTeam items act. Any other item at the position is ignored, and the dialog
        // stays open.
        if (item instanceof VoiceTeam) {
            ToastUtil.show(dialog.getString(R.string.team_picked, ((VoiceTeam) item).getmTitleName()));
            ServiceLocator.get(VoiceManager.class).enterRoom(((VoiceTeam) item).getmVoiceTeamID(), new EnterRoomCallback(dialog.getActivity()));
            dialog.dismiss();
        }
    }
}
