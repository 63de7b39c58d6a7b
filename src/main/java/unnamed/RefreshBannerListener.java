/*
 * On a banner-refresh event, asks VoiceManager for the banner list. The hot-game fragment is
 * passed as both arguments of the callback.
 */
package unnamed;

import com.valnetec.coco.fragment.HotGameTeamFragment;

public class RefreshBannerListener implements EventListener<RefreshBannerEvent> {
    private final HotGameTeamFragment fragment;

    public RefreshBannerListener(HotGameTeamFragment fragment) {
        this.fragment = fragment;
    }

    public void OnEvent(RefreshBannerEvent event) {
        ServiceLocator.get(VoiceManager.class).requestBannerList(new BannerListCallback(fragment, fragment));
    }
}
