/*
 * Back handler built for either an activity or a fragment; each constructor sets only one of the
 * fields. An activity is finished. A BaseFragment is sent through its own goBack. Any other
 * fragment pops its manager's back stack, or finishes its host activity when there is nothing to
 * pop.
 */
package unnamed;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.valnetec.coco.fragment.base.BaseFragment;

/** Back button: finishes the activity it was built with, or takes the fragment it was built with back. */
public class BackClickListener implements View.OnClickListener {
    private Activity activity;
    private Fragment fragment;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    public BackClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (activity != null) {
            activity.finish();
        } else if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).goBack();
        } else if (fragment != null) {
            // getFragmentManager can be null once the fragment is detached, so it is checked
            // before the stack count.
            FragmentManager manager = fragment.getFragmentManager();
            if (manager != null && manager.getBackStackEntryCount() > 0) {
                manager.popBackStack();
            } else if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        }
    }
}
