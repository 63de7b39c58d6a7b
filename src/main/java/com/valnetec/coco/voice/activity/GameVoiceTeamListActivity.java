/*
 * Hosts the per-game voice team list in a single fragment. The static starter stores the game id
 * under "gameInfoId", and GameVoiceTeamListFragment reads it back from this activity's intent.
 * onCreate adds the fragment only on first creation, and back closes the activity directly.
 */
package com.valnetec.coco.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.voice.fragment.GameVoiceTeamListFragment;

public class GameVoiceTeamListActivity extends BaseFinishActivity {

    public static void startGameVoiceTeamList(Context context, int gameId) {
        Intent intent = new Intent(context, GameVoiceTeamListActivity.class);
        intent.putExtra("gameInfoId", gameId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_voice_team_list);
        setTintStatusBar(false);
        setSwipeBackEnabled(false);

        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            GameVoiceTeamListFragment currentFragment = GameVoiceTeamListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .addToBackStack(null).replace(R.id.main_layout, currentFragment)
                    .commit();
        }
    }

    /**
     * Skips the default pop of the back stack entry that onCreate added, which would leave
     * main_layout empty instead of closing.
     */
    @Override
    public void onBackPressed() {
        finishActivity();
    }

    protected void finishActivity() {
        finish();
    }
}
