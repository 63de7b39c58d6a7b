/*
 * Hosts the team and topic finder: start launches the activity from any Context, and onCreate puts
 * a TTFragment into R.id.container.
 */
package com.valnetec.coco.team_topic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.team_topic.fragment.TTFragment;

/**
 * 找团队、话题主Activity
 */
public class TTActivity extends BaseFinishActivity{

	public static void start(Context context){
		Intent starter = new Intent(context, TTActivity.class);
		context.startActivity(starter);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tt);
		// Only on first creation; after recreation the fragment manager restores the fragment that
		// is already there, so adding another would show two.
		if (savedInstanceState == null) {
			TTFragment fragment = TTFragment.newInstance();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, fragment).commit();
		}
	}
}
