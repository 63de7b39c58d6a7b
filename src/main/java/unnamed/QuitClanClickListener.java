/*
 * On click, asks ClanManager to quit the clan whose uid is in clanInfo and shows a toast with the
 * outcome. The callback is built with the menu's fragment activity as its owner.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.clan.fragment.ClanMenuPop;
import com.valnetec.core.manager.model.ClanInfo;

/** Clan menu "quit" (not the owner): leaves the clan. */
public class QuitClanClickListener implements View.OnClickListener {
    private final ClanMenuPop pop;
    private final ClanInfo clanInfo;

    public QuitClanClickListener(ClanMenuPop pop, ClanInfo clanInfo) {
        this.pop = pop;
        this.clanInfo = clanInfo;
    }

    @Override
    public void onClick(View v) {
        ServiceLocator.get(ClanManager.class).quitClan(clanInfo.getClanUid(),
                new DataCallback<Integer>(ClanMenuPop.getFragmentActivity(pop)) {
                    @Override
                    protected void onSuccess(Integer clanUid) {
                        // On success this shows only a toast. Nothing else on the menu or clan
                        // state is changed here.
                        ToastUtil.show("已退出战队");
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        ToastUtil.show("退出战队失败");
                    }
                });
    }
}
