/*
 * Applies a saved region to the editor: on success it redraws the zone, then, only if a listener
 * is set, passes it the province and city joined by one space.
 */
package unnamed;

import com.valnetec.coco.fragment.meset.MyZoneEditFragment;

/** Region saved: the editor shows it and tells its listener. */
public class ZoneUserInfoCallback extends DataCallback<UserInfo> {
    private final MyZoneEditFragment fragment;

    public ZoneUserInfoCallback(MyZoneEditFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(UserInfo data) {
        MyZoneEditFragment.showZone(fragment, data);
        if (fragment.listener != null) {
            fragment.listener.onResult(data.getProvince() + " " + data.getCity());
        }
    }
}
