/*
 * On pull-to-refresh, clears the tab's query params and queries teams with the refresh callback.
 * It then subscribes to banner data again.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment1;

/** Pull-to-refresh of the tab: the first page again, and the banners. */
public class RefreshHandler extends RefreshListener {
    private final VoiceTeamEntryFragment1 fragment;

    public RefreshHandler(VoiceTeamEntryFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // The params are set to null before queryTeams runs, so the query reads the cleared value.
        VoiceTeamEntryFragment1.setQueryParams(fragment, null);
        VoiceTeamEntryFragment1.queryTeams(fragment, VoiceTeamEntryFragment1.getRefreshQueryCallback(fragment), false);
        VoiceTeamEntryFragment1.subscribeBannerData(fragment);
    }
}
