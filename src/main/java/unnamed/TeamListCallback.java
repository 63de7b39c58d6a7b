package unnamed;

import com.valnetec.coco.ui.dialog.TeamListDialogFragment;
import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment;
import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment1;
import com.valnetec.core.manager.model.VoiceTeam;

import java.util.List;
import java.util.Map;

/**
 * Teams for a screen: the group's teams of the team list dialog or the team list's teams (a first page
 * replaces, a later one is appended), or the free teams of a quick match on the voice teams tab (the
 * first is named and joined, its room opens, or none).
 */
public class TeamListCallback extends DataCallback<Map> {
    private TeamListDialogFragment dialog;
    private VoiceTeamEntryFragment1 entry;
    private VoiceTeamEntryFragment list;

    public TeamListCallback(Object owner, TeamListDialogFragment dialog) {
        super(owner);
        this.dialog = dialog;
    }

    public TeamListCallback(Object owner, VoiceTeamEntryFragment list) {
        super(owner);
        this.list = list;
    }

    public TeamListCallback(Object owner, VoiceTeamEntryFragment1 entry, Object extra) {
        super(owner);
        this.entry = entry;
    }

    @Override
    protected void onSuccess(Map data) {
        List list = (List) data.get("list");
        if (this.list != null) {
            List<TeamItem> teams = VoiceTeamEntryFragment.getTeamList(this.list);
            if ((Integer) data.get("offset") == 0) {
                teams.clear();
            }
            teams.addAll(list);
            VoiceTeamEntryFragment.getTeamListAdapter(this.list).notifyDataSetChanged();
            VoiceTeamEntryFragment.getTeamListView(this.list).onRefreshComplete();
            VoiceTeamEntryFragment.getTeamListView(this.list).onLoadMoreComplete();
            VoiceTeamEntryFragment.setLoading(this.list, false);
        } else if (dialog != null) {
            List<VoiceTeam> teams = TeamListDialogFragment.getTeams(dialog);
            if ((Integer) data.get("offset") == 0) {
                teams.clear();
            }
            teams.addAll(list);
            TeamListDialogFragment.showTeams(dialog, teams);
            TeamListDialogFragment.getTeamList(dialog).onLoadMoreComplete();
            TeamListDialogFragment.getTeamList(dialog).setCanLoadMore(list.size() >= TeamListDialogFragment.getPageSize(dialog));
        } else if (list.isEmpty()) {
            ToastUtil.show(entry.getString(com.valnetec.coco.R.string.match_no_team));
        } else {
            ToastUtil.show(entry.getString(com.valnetec.coco.R.string.match_team, ((TeamItem) list.get(0)).getName()));
            ServiceLocator.get(VoiceManager.class).enterRoom(((TeamItem) list.get(0)).getTeamId(), new EnterRoomCallback(entry.getActivity()));
        }
    }
}
