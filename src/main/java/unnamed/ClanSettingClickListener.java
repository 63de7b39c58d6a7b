/*
 * Looks up the user's clan and, if there is one, shows its join-verify dialog in the pop's
 * activity under the tag clan_verify_mode.
 */
package unnamed;

import android.view.View;

import com.valnetec.coco.clan.fragment.ClanIdVerifyAuthFragment;
import com.valnetec.coco.clan.fragment.ClanMenuPop;
import com.valnetec.core.manager.model.ClanInfo;

/** Clan menu "settings and management": opens the clan's join-verify setting. */
public class ClanSettingClickListener implements View.OnClickListener {
    private final ClanMenuPop pop;

    public ClanSettingClickListener(ClanMenuPop pop) {
        this.pop = pop;
    }

    @Override
    public void onClick(View v) {
        ClanInfo clan = ServiceLocator.get(ClanManager.class).getClanInfo();
        // The clan comes fresh from ClanManager on each click; with no clan, the click does
        // nothing.
        if (clan != null) {
            ClanIdVerifyAuthFragment.newInstance(clan).show(
                    ClanMenuPop.getFragmentActivity(pop).getSupportFragmentManager(), "clan_verify_mode");
        }
    }
}
