/*
 * Hosts one FollowingGameFragment in the contentFragment container and takes over the back key.
 * Since showFragment puts every replacement on the back stack, the first fragment already counts
 * as one entry. Back therefore pops only while more than one entry exists; otherwise it opens the
 * main screen and finishes this activity.
 */
package com.valnetec.coco.activity.meset;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.activity.MainActivity;
import com.valnetec.coco.fragment.meset.FollowingGameFragment;

public class FollowingGameAcitvity extends BaseFinishActivity {
	//好友游戏界面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_following_game);
		FollowingGameFragment gameFragment = new FollowingGameFragment();
		showFragment(gameFragment);
	}
	
	@Override
	public void showFragment(Fragment fragment) {
		if (fragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			// Because the transaction is added before the replace, even the initial fragment
			// becomes back-stack entry 1. That is why onKeyDown tests count > 1: popping the last
			// entry would leave the container empty.
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.replace(R.id.contentFragment, fragment)
					.commit();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 按返回键则返回主界面
			int count = getSupportFragmentManager().getBackStackEntryCount();
			if (count > 1) {
				getSupportFragmentManager().popBackStack();
			} else {
				returnToMain();
				finish();
			}
			// Returning true consumes the key, so the default back handling never runs on top of
			// the pop or exit.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private void returnToMain() {
		MainActivity.launch(this);
		finish();
	}
}
