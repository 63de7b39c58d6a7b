/*
 * Builds one equal-width tab button for each entry of TAB_FRAGMENTS and shows the first tab at
 * startup. Each tab change shows that tab's fragment and hides the others. Fragments are found
 * again by the tags "tab0", "tab1" and so on, so each one is added only once and then kept.
 */
package com.valnetec.coco.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.MeFragment;
import com.valnetec.coco.fragment.TeamPlanFragment;
import com.valnetec.coco.voice.fragment.VoiceTeamEntryFragment1;

/** Home screen: a tab host for the top-level fragments. */
public class MainActivity extends BaseActivity {
    /**
     * Parallel to TAB_TITLES: entry i of each array belongs to tab i, so both must keep the same
     * length and order.
     */
    static final Class<?>[] TAB_FRAGMENTS = { MeFragment.class, VoiceTeamEntryFragment1.class, TeamPlanFragment.class };
    static final int[] TAB_TITLES = { R.string.tab_me, R.string.tab_voice_team, R.string.tab_team_plan };

    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TOP finishes any activities
        // above an existing MainActivity and brings it to the front.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        launch(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            RadioButton tab = new RadioButton(this);
            // Ids are index + 1, and the listener subtracts 1 to get the index back.
            tab.setId(i + 1);
            tab.setText(TAB_TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            // With no button drawable, the tab shows only its text, coloured by the main_tab_text
            // colour list.
            tab.setButtonDrawable(null);
            tab.setTextColor(getResources().getColorStateList(R.color.main_tab_text));
            tabs.addView(tab, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
        }
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId - 1);
            }
        });
        // Checking id 1 fires the listener, which shows tab 0.
        tabs.check(1);
    }

    /** Shows the fragment of tab index, created once and kept while the screen lives. */
    public void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            // Example: showTab(1) with only tab 0 present hides tab 0, creates tab 1 under the tag
            // "tab1" and skips tab 2.
            Fragment f = fm.findFragmentByTag("tab" + i);
            if (i == index) {
                if (f == null) {
                    // The fragment is built from its class name, so each tab fragment class needs
                    // a public no-argument constructor.
                    ft.add(R.id.main_tab_content, Fragment.instantiate(this, TAB_FRAGMENTS[i].getName()), "tab" + i);
                } else {
                    ft.show(f);
                }
            } else if (f != null) {
                ft.hide(f);
            }
        }
        ft.commit();
        // Runs the commit at once, so a newly added fragment is in the manager before showTab
        // returns.
        fm.executePendingTransactions();
    }
}
