/*
 * On a banner-refresh event, subscribes the voice-team entry fragment to banner data again.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment1;

public class RefreshBannerEventListener implements EventListener<RefreshBannerEvent> {
    private final VoiceTeamEntryFragment1 fragment;

    public RefreshBannerEventListener(VoiceTeamEntryFragment1 fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(RefreshBannerEvent event) {
        VoiceTeamEntryFragment1.subscribeBannerData(fragment);
    }
}
