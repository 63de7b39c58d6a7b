/*
 * Shows the member list of one team in a single fragment, with the team id passed as the "team_id"
 * extra for the fragment to read. The fragment is added only on first creation, and back finishes
 * the activity at once rather than popping the back stack entry that onCreate added.
 */
package com.valnetec.coco.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.voice.fragment.ReservatingMemberListFragment;

public class ReservatingMemberListActivity extends BaseFinishActivity {
    public static void startReservatingMemberList(Context context, String teamId) {
        Intent intent = new Intent(context, ReservatingMemberListActivity.class);
        intent.putExtra("team_id", teamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        if (savedInstanceState == null) {
            ReservatingMemberListFragment currentFragment = ReservatingMemberListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null).replace(R.id.main_layout, currentFragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
