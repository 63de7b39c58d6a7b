/*
 * Builds a vertical list of buttons in code, one per identity. Tapping a button opens
 * VRIdentityListFragment for that identity through showFragment. TYPES and TITLES are parallel
 * arrays: the button at index i shows TITLES[i] and passes TYPES[i] with it.
 */
package com.valnetec.coco.voice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.coco.voice.fragment.VRIdentityListFragment;

/** The room owner's identity settings: one entry per identity, each opening its holder list. */
public class VRIdentitySettingActivity extends BaseFinishActivity {
    /**
     * Both arrays must keep the same length and order. The loop runs over TYPES and indexes
     * TITLES, so a shorter TITLES would throw ArrayIndexOutOfBoundsException.
     */
    static final String[] TYPES = {"admin", "vest_1", "vest_2", "vest_3"};
    static final String[] TITLES = {"管理员", "金马甲", "银马甲", "镀金马甲"};

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VRIdentitySettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < TYPES.length; i++) {
            // The anonymous listener needs a final copy of i. It reads the index on tap, long
            // after the loop has moved on.
            final int index = i;
            Button entry = new Button(this);
            entry.setText(TITLES[i]);
            entry.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    showFragment(VRIdentityListFragment.newInstance(TYPES[index], TITLES[index]));
                }
            });
            list.addView(entry);
        }
        setContentView(list);
    }
}
