/*
 * Shows the global rank list. onCreate sets the layout and configures the title bar, and on a
 * fresh start only it puts a GlobalRankListFragment into R.id.content. Every fragment added
 * through addFragment goes on the back stack, and onKeyDown relies on that to decide between
 * popping and finishing. start is the launch helper for other screens.
 */
package com.valnetec.coco.rank.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.rank.fragment.GlobalRankListFragment;
import com.valnetec.coco.ui.CommonTitleBar;

import unnamed.GlobalRankBackClickListener;
import unnamed.GlobalRankTipsClickListener;

public class GlobalRankListActivity extends BaseFinishActivity {


    public GlobalRankListActivity() {
    }

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, GlobalRankListActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_rank);
        initTitleBar();
        // After recreation the FragmentManager restores the earlier fragment, so adding another
        // one here would stack a duplicate.
        if (savedInstanceState == null) {
            addFragment(new GlobalRankListFragment());
        }
    }

    @Override
    protected void initTitleBar() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.rank_global_list_title_bar);
        titleBar.setMiddleTitle("排行榜");
        titleBar.setRightImageResource(R.drawable.global_rank_tips);
        // The tips icon shows; a tap opens the tips dialog.
        titleBar.setRightImageVisible(View.VISIBLE);
        titleBar.setRightImageClickListener(new GlobalRankTipsClickListener(this));

        titleBar.setLeftImageClickListener(new GlobalRankBackClickListener(this));
    }


    @Override
    public void addFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Even the first fragment becomes a back stack entry, so the entry count equals the number
        // of fragments added.
        ft.addToBackStack(null);
        ft.add(R.id.content, fragment).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops the fragment stack and finishes on the last entry
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // With one entry left, popping would leave R.id.content empty, so the activity
            // finishes instead; for example, a count of 2 pops back to the list and a count of 1
            // closes the screen.
            if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
