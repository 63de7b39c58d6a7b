/*
 * Delivers a successfully loaded banner list to the voice team entry fragment it holds, through
 * that fragment's static updateBanner; the owner goes to DataCallback.
 */
package unnamed;

import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment1;

import java.util.List;

/** The banners of the voice teams tab. */
public class BannerDataCallback extends DataCallback<List<BannerItem>> {
    private final VoiceTeamEntryFragment1 fragment;

    public BannerDataCallback(Object owner, VoiceTeamEntryFragment1 fragment) {
        super(owner);
        this.fragment = fragment;
    }

    /**
     * Only success is overridden here, so a failed load leaves the current banners untouched.
     */
    @Override
    protected void onSuccess(List<BannerItem> banners) {
        VoiceTeamEntryFragment1.updateBanner(fragment, banners);
    }
}
