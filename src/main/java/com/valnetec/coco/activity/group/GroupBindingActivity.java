/*
 * Hosts one of two group-binding fragments for the group id passed as the id extra. onCreate looks
 * up the group through VoiceTeamService. On first creation only, it picks a fragment by the
 * group's getBar() value and places it in content_frame, with the id in its arguments. The back
 * key pops the fragment back stack, and finishes the activity once at most one entry remains.
 */
package com.valnetec.coco.activity.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.fragment.group.GroupBindingTWizFragment;
import com.valnetec.coco.fragment.group.ModifyGroupTeamRelevanceFragment;
import com.valnetec.core.manager.model.GroupInfo;

import unnamed.ServiceLocator;
import unnamed.VoiceTeamService;

public class GroupBindingActivity extends BaseFinishActivity
{
	public static void start(Context mContext, int groupId)
	{
		Intent intent = new Intent(mContext, GroupBindingActivity.class);
		intent.putExtra("id", groupId);
		mContext.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_binding);
		
		Intent intent = getIntent();
		int groupId = intent.getIntExtra("id", 0);
		
		VoiceTeamService vtmService = ServiceLocator.get(VoiceTeamService.class);
		GroupInfo groupInfo = vtmService.getGroupInfo(groupId);
		
		// On re-creation the fragment manager restores the existing fragment, so replacing it
		// again is skipped; a group that cannot be found leaves the frame empty.
		if(savedInstanceState == null && groupInfo != null)
		{
			Bundle bundle = new Bundle();
			bundle.putInt("id", groupId);
			Fragment groupBindingFragment = null;
			// A getBar() value above 0 opens the modify fragment; a value of 0 or below starts the
			// wizard.
			if(groupInfo.getBar() > 0)
			{
				groupBindingFragment = new ModifyGroupTeamRelevanceFragment();
			}
			else
			{
				groupBindingFragment = new GroupBindingTWizFragment();
			}
			groupBindingFragment.setArguments(bundle);
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, groupBindingFragment).commit();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// With zero or one entries on the back stack the screen closes; otherwise only the top
			// entry is popped. Either way the key is consumed.
			if (getSupportFragmentManager().getBackStackEntryCount() <= 1)
			{
				finish();
			}
			else
			{
				getSupportFragmentManager().popBackStack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
