/*
 * Launches a forwarding screen from any Context and hands the launch parameters on to a
 * ForwardFragment. The static starters put type, data, description and, in one overload,
 * forwardtype into the Intent. onCreate reads them back and copies them into the fragment's
 * argument Bundle under the same key strings, so the keys in the starters, in onCreate and in the
 * fragment must stay identical.
 */
package com.valnetec.coco.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.group.ForwardFragment;

public class ForwardActivity extends BaseFinishActivity {

    /**
     * Only starter that sets forwardtype; with the other overloads the extra is absent, so
     * onCreate falls back to 0 and the fragment receives 0.
     */
    public static void startForwardWithType(Context caller, int type,
            String data, String description, int forwardType) {
        Intent intent = new Intent(caller, ForwardActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        intent.putExtra("description", description);
        intent.putExtra("forwardtype", forwardType);
        caller.startActivity(intent);
    }

    public static void startForward(Context caller, int type, String data,
            String description) {
        Intent intent = new Intent(caller, ForwardActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        intent.putExtra("description", description);
        caller.startActivity(intent);
    }

    /**
     * Passes a null description, which getStringExtra returns as null in onCreate and which is
     * then put into the fragment arguments as null.
     */
    public static void startForward(Context caller, int type, String data) {
        startForward(caller, type, data, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forward);

        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 0);
        int forwardType = intent.getIntExtra("forwardtype", 0);
        String data = intent.getStringExtra("data");
        String description = intent.getStringExtra("description");

        // Adds the fragment only on a fresh start; after a restore the fragment manager brings
        // back the earlier fragment itself, and a new replace would swap in a fresh instance.
        if (savedInstanceState == null) {
            Fragment mFragment = new ForwardFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            bundle.putInt("forwardtype", forwardType);
            bundle.putString("data", data);
            bundle.putString("description", description);
            mFragment.setArguments(bundle);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.mContainer, mFragment)
                    .commit();
        }
    }
}
