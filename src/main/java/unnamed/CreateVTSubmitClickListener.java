/*
 * Builds a new TeamItem from the form's current values and sends it to TeamService. It is sent as
 * an update when fromWhere is "update_vt" and as a create otherwise, and both report to the
 * fragment's voice-team callback. Submit is disabled before the request, so another tap does not
 * send it again.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.voice.fragment.CreateVoiceTeamFragment;

/** Submit: creates the team, or saves it when editing. */
public class CreateVTSubmitClickListener implements View.OnClickListener {
    private final CreateVoiceTeamFragment fragment;

    public CreateVTSubmitClickListener(CreateVoiceTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        TeamItem team = new TeamItem();
        TeamItem old = CreateVoiceTeamFragment.getVoiceTeam(fragment);
        // Only the id comes from the existing team; the other fields set here come from the form,
        // so an edit sends them all again.
        if (old != null) {
            team.setTeamId(old.getTeamId());
        }
        // Surrounding spaces are trimmed; for example, "  Duo " is sent as "Duo".
        team.setName(CreateVoiceTeamFragment.getNameEditText(fragment).getText().toString().trim());
        team.setType(CreateVoiceTeamFragment.getTeamType(fragment));
        team.setGameId(CreateVoiceTeamFragment.getGameId(fragment));
        team.setGameName(CreateVoiceTeamFragment.getGameName(fragment));
        team.setGameIcon(CreateVoiceTeamFragment.getGameIcon(fragment));
        team.setSubGameId(CreateVoiceTeamFragment.getSubGameId(fragment));
        team.setSubGameName(CreateVoiceTeamFragment.getSubGameName(fragment));
        team.setSubGameIcon(CreateVoiceTeamFragment.getSubGameIcon(fragment));
        // The switch state decides whether the team is public.
        team.setPublicTeam(CreateVoiceTeamFragment.isSwitchOn(fragment));
        CreateVoiceTeamFragment.disableSubmit(fragment);
        fragment.hideKeyboard();
        TeamService service = CreateVoiceTeamFragment.getTeamService(fragment);
        if ("update_vt".equals(CreateVoiceTeamFragment.getFromWhere(fragment))) {
            service.updateVoiceTeam(team, CreateVoiceTeamFragment.getVoiceTeamCallback(fragment));
        } else {
            service.createVoiceTeam(team, CreateVoiceTeamFragment.getVoiceTeamCallback(fragment));
        }
    }
}
