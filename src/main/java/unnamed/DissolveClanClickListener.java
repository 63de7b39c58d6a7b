/*
 * On click, asks ClanManager to dissolve the clan by its uid. The popup itself is not closed here,
 * and the outcome is shown only as a toast.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.clan.fragment.ClanMenuPop;
import com.valnetec.core.manager.model.ClanInfo;

/** Clan menu "dissolve" (owner): ends the clan. */
public class DissolveClanClickListener implements View.OnClickListener {
    private final ClanMenuPop pop;
    private final ClanInfo clanInfo;

    public DissolveClanClickListener(ClanMenuPop pop, ClanInfo clanInfo) {
        this.pop = pop;
        this.clanInfo = clanInfo;
    }

    @Override
    public void onClick(View v) {
        ServiceLocator.get(ClanManager.class).dissolveClan(clanInfo.getClanUid(),
                new DataCallback<Integer>(ClanMenuPop.getFragmentActivity(pop)) {
                    @Override
                    protected void onSuccess(Integer clanUid) {
                        ToastUtil.show("战队已解散");
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        ToastUtil.show("解散战队失败");
                    }
                });
    }
}
