/*
 * Handles a filter conditions event by applying its type, game name and zone values to the entry
 * fragment, then clearing the query parameters and querying teams again.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment1;

import java.util.Map;

/** Applies the filter screen's conditions and queries with them. */
public class FilterConditionEventListener implements EventListener<FilterConditionEvent> {
    private final VoiceTeamEntryFragment1 fragment;

    public FilterConditionEventListener(VoiceTeamEntryFragment1 fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(FilterConditionEvent event) {
        Map<String, Object> data = event.getData();
        VoiceTeamEntryFragment1.applyFilter(fragment, (Integer) data.get("choose_vt_type"), (String) data.get("game_name"),
                (Integer) data.get("game_zone_id"), (String) data.get("game_zone_name"));
        VoiceTeamEntryFragment1.setQueryParams(fragment, null);
        // Runs the query only after the filter is applied and the parameters are cleared, so the
        // request uses the new conditions.
        VoiceTeamEntryFragment1.queryTeams(fragment, VoiceTeamEntryFragment1.getTeamQueryCallback(fragment), true);
    }
}
