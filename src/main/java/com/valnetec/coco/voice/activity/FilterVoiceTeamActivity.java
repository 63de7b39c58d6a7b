/*
 * Hosts the voice-team filter screen. start puts the caller's Bundle into the Intent under
 * "filter_condition", and onCreate reads it back as the arguments of a new
 * FilterVoiceTeamFragment. Back presses go through popOrFinish.
 */
package com.valnetec.coco.voice.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.fragment.base.BaseFragment;
import com.valnetec.coco.voice.fragment.FilterVoiceTeamFragment;

/**
 * 筛选语音小队界面
 */
public class FilterVoiceTeamActivity extends BaseFinishActivity {

	public static void start(BaseFragment trigFragment, Bundle params) {

		Intent i = new Intent(trigFragment.getActivity(),
				FilterVoiceTeamActivity.class);
		// The key must match the one read in onCreate.
		i.putExtra("filter_condition", params);
		trigFragment.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_filter_vt);

		FilterVoiceTeamFragment f = FilterVoiceTeamFragment.newInstance();
		f.setArguments(this.getIntent().getBundleExtra("filter_condition"));
		addFragment(f);
	}

	@Override
	public void onBackPressed() {
		popOrFinish();
	}

	protected void popOrFinish() {
		// With a count of 0 or 1 the activity finishes; with 2 or more, one entry is popped and
		// the activity stays.
		if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
			finish();
		} else {
			getSupportFragmentManager().popBackStack();
		}
	}

}
