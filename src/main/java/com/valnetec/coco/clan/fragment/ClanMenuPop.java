/*
 * Fills the clan popup menu from the current ClanInfo and the signed-in user: a settings entry for
 * member status 1 or 2, then either a dissolve entry for the clan owner or a quit entry for anyone
 * else.
 */
package com.valnetec.coco.clan.fragment;

import android.support.v4.app.FragmentActivity;

import com.valnetec.coco.R;
import com.valnetec.coco.ui.CustomPopupFragment;
import com.valnetec.core.manager.model.ClanInfo;

import unnamed.ClanManager;
import unnamed.ClanSettingClickListener;
import unnamed.DissolveClanClickListener;
import unnamed.QuitClanClickListener;
import unnamed.ServiceLocator;
import unnamed.UserInfo;
import unnamed.UserSession;

public class ClanMenuPop extends CustomPopupFragment {

	private FragmentActivity fragmentActivity;

	public static FragmentActivity getFragmentActivity(ClanMenuPop pop) {
		return pop.fragmentActivity;
	}

	@Override
	public void buildMenu() {
		ClanInfo clanInfo = ServiceLocator.get(ClanManager.class).getClanInfo();
		// Kept so the static accessor can hand the host activity to code outside the popup.
		fragmentActivity = getActivity();

		UserInfo myInfo = ServiceLocator.get(UserSession.class).getCurrentUser();

		// Any other member status gets no settings entry.
		if(clanInfo.getMemStatus() == 1 || clanInfo.getMemStatus() == 2){
			addMenuItem("战队设置与管理", R.drawable.clan_menu_setting, new ClanSettingClickListener(this));
		}

		// The owner dissolves the clan, everyone else leaves it
		if (clanInfo.getOwner() == myInfo.getUid()) {
			addMenuItem("解散战队", R.drawable.clan_menu_exit, new DissolveClanClickListener(this, clanInfo));
		} else {
			addMenuItem("退出战队", R.drawable.clan_menu_exit, new QuitClanClickListener(this, clanInfo));
		}
	}
}
