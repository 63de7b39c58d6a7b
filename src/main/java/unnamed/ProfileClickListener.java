/*
 * When the Me tab's profile is clicked, shows a list dialog built from R.array.me_profile_items
 * and opens the chosen editor inside MeSetActivity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.meset.MeSetActivity;
import com.valnetec.coco.fragment.MeFragment;
import com.valnetec.coco.fragment.meset.MyZoneEditFragment;
import com.valnetec.coco.fragment.meset.NickNameSelfDescFragment;

/** Me tab profile: choose what to edit (nickname, self description, region) and open its editor. */
public class ProfileClickListener implements View.OnClickListener {
    private final MeFragment fragment;

    public ProfileClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        new AlertDialog.Builder(fragment.getActivity())
                .setItems(R.array.me_profile_items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 2 opens the region editor, with no arguments.
                        if (which == 2) {
                            MeSetActivity.start(fragment.getActivity(), MyZoneEditFragment.class, null);
                            return;
                        }
                        Bundle args = new Bundle();
                        // Index 0 passes where_from "nick_name" and any other index passes
                        // "self_desc". The same NickNameSelfDescFragment therefore edits either
                        // the nickname or the self description.
                        args.putString("where_from", which == 0 ? "nick_name" : "self_desc");
                        MeSetActivity.start(fragment.getActivity(), NickNameSelfDescFragment.class, args);
                    }
                }).show();
    }
}
