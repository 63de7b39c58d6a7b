/*
 * Hosts the filter screen for voice teams. onCreate copies the source, filter type, game name,
 * begin and end day and time, and title from the intent into a new VTFilterFragemt, which it adds
 * on the back stack. Back only pops fragments pushed after that first one and otherwise closes the
 * activity.
 */
package com.valnetec.coco.voice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.voice.fragment.VTFilterFragemt;

import unnamed.AppLogger;

public class VTFilterActivity extends BaseFinishActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vt_filter);
        // On recreation the fragment manager has already restored the fragments, so nothing is
        // rebuilt.
        if (savedInstanceState != null) {
            return;
        }

        // These defaults, null or -1, reach the fragment unchanged when there is no intent;
        // getXxxExtra returns the same -1 for missing keys.
        String fromWhere = null;
        String title = null;
        int filterType = -1;
        String gameName = null;
        int beginDay = -1;
        long beginTime = -1;
        int endDay = -1;
        long endTime = -1;

        Intent intent = getIntent();
        if (intent != null){
            fromWhere = intent.getStringExtra("FROM_WHERE");
            filterType = intent.getIntExtra("FILTER_TYPE", -1);
            gameName = intent.getStringExtra("GAME_NAME");
            beginDay = intent.getIntExtra("FILTER_BEGIN_DAY", -1);
            beginTime = intent.getLongExtra("FILTER_BEGIN_TIME", -1);
            endDay = intent.getIntExtra("FILTER_END_DAY", -1);
            endTime = intent.getLongExtra("FILTER_END_TIME", -1);
            title = intent.getStringExtra("TITLE_KEY");
        }

        VTFilterFragemt currentFragment = VTFilterFragemt.newInstance(fromWhere, filterType, gameName, beginDay, beginTime, endDay,
                endTime, title);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        AppLogger.info("VTFilterActivity", "stack num==" + getSupportFragmentManager().getBackStackEntryCount());
        transaction.add(R.id.main_layout, currentFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The first fragment is itself a back stack entry, so at a count of 1 popping would leave
        // an empty container. For example, count 1 finishes the activity, while count 2 pops back
        // to the first filter page.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
