/*
 * Passes a successfully loaded banner list to the hot-game team fragment through its static
 * setBanners; the owner object goes to DataCallback.
 */
package unnamed;

import com.valnetec.coco.fragment.HotGameTeamFragment;

import java.util.List;

public class BannerListCallback extends DataCallback<List<BannerItem>> {
    private final HotGameTeamFragment fragment;

    public BannerListCallback(Object owner, HotGameTeamFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(List<BannerItem> banners) {
        HotGameTeamFragment.setBanners(fragment, banners);
    }
}
