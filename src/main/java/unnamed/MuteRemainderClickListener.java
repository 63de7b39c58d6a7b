/*
 * Opens two pick lists in a row over the same time options. The first choice is held until a
 * second is picked; then both indexes are stored, muting is switched on, and the range text goes
 * to the fragment's change listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.fragment.meset.LatestMsgRemindFragment;

/**
 * Mute-period row of the message settings: the start, then the end are picked from the time
 * ranges; both are stored ("me_mute_remainder_first/second") with muting on ("me_mute_cc_ctl").
 */
public class MuteRemainderClickListener implements View.OnClickListener {
    private final LatestMsgRemindFragment fragment;

    public MuteRemainderClickListener(LatestMsgRemindFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        final String[] options = LatestMsgRemindFragment.getRemainderOptions(fragment);
        new AlertDialog.Builder(fragment.getActivity()).setTitle(R.string.msg_mute_start)
                .setItems(options, new DialogInterface.OnClickListener() {
                    // first is final so the inner listener can store it after the second pick;
                    // closing the second list without a pick stores nothing.
                    public void onClick(DialogInterface dialog, final int first) {
                        new AlertDialog.Builder(fragment.getActivity()).setTitle(R.string.msg_mute_end)
                                .setItems(options, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int second) {
                                        PreferenceStore prefs = PreferenceStore.getInstance(fragment.getActivity());
                                        prefs.putString("me_mute_cc_ctl", "open");
                                        // Indexes into the options array are stored, not the
                                        // option texts.
                                        prefs.putInt("me_mute_remainder_first", first);
                                        prefs.putInt("me_mute_remainder_second", second);
                                        // Example: picking 2 and then 5 reports options[2] + "-" +
                                        // options[5]; the same option may be picked both times.
                                        LatestMsgRemindFragment.getChangeListener(fragment).onResult(options[first] + "-" + options[second]);
                                    }
                                }).show();
                    }
                }).show();
    }
}
