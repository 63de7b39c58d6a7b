/*
 * Receives TeamService's answer to CreateVoiceTeamFragment's submit. For an edit, where fromWhere
 * is "update_vt", success just finishes. For a create, it enters the new team's voice room through
 * VoiceManager, and once entered it launches VoiceTeamRoomActivityNew and closes the form.
 */
package unnamed;

import com.valnetec.coco.voice.activity.VoiceTeamRoomActivityNew;
import com.valnetec.coco.voice.fragment.CreateVoiceTeamFragment;
import com.valnetec.core.manager.model.VoiceTeam;

/** The create or save result: a new team's room opens; an edit closes the form. */
public class CreateVTResultCallback extends DataCallback<TeamItem> {
    private final CreateVoiceTeamFragment fragment;

    public CreateVTResultCallback(Object owner, CreateVoiceTeamFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(TeamItem team) {
        // The result may arrive after the fragment has been detached; in that case nothing
        // happens.
        if (fragment.getActivity() == null) {
            return;
        }
        if ("update_vt".equals(CreateVoiceTeamFragment.getFromWhere(fragment))) {
            fragment.getActivity().finish();
            return;
        }
        ServiceLocator.get(VoiceManager.class).enterRoom(team.getTeamId(), new DataCallback<VoiceTeam>(fragment) {
            @Override
            protected void onSuccess(VoiceTeam data) {
                // Checked again because entering the room reports through a second callback that
                // can run later.
                if (fragment.getActivity() != null) {
                    VoiceTeamRoomActivityNew.launch(fragment.getActivity());
                    fragment.getActivity().finish();
                }
            }
        });
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.show(error.getMessage());
        // Submit was disabled on click, so its state is recomputed here.
        CreateVoiceTeamFragment.refreshSubmitState(fragment);
    }
}
