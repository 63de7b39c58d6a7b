/*
 * Handles the reply to opening a red packet. State 5 closes the dialog and opens the result
 * screen. Any other state keeps the dialog open, stores the packet, hides the title and open
 * button, and shows a message chosen by state and type. A failed request shows a toast and clears
 * the opened flag.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.valnetec.coco.R;
import com.valnetec.coco.redbag.activity.OpenRedbagResultActivity;
import com.valnetec.coco.redbag.fragment.OpenRedbagFragment;
import com.valnetec.core.manager.model.RedPacket;

/**
 * Red packet opened: with a share the dialog gives way to the result screen; with none left or
 * an expired packet it says so; a failed request lets the user try again.
 */
public class OpenRedbagCallback extends DataCallback<RedPacket> {
    private final OpenRedbagFragment fragment;
    private final UserInfo self;

    public OpenRedbagCallback(Object owner, OpenRedbagFragment fragment, UserInfo self) {
        super(owner);
        this.fragment = fragment;
        this.self = self;
    }

    @Override
    protected void onSuccess(RedPacket packet) {
        if (packet.getState() == 5) {
            // Taken before dismiss so the result screen still has an activity to start from once
            // the dialog is gone.
            Activity activity = fragment.getActivity();
            fragment.dismiss();
            OpenRedbagResultActivity.start(activity, packet, OpenRedbagFragment.getSrc(fragment), OpenRedbagFragment.getSrcId(fragment));
            return;
        }
        OpenRedbagFragment.setRedPacket(fragment, packet);
        OpenRedbagFragment.getTitleView(fragment).setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        OpenRedbagFragment.getOpenButton(fragment).setVisibility(View.INVISIBLE);
        if (packet.getState() == 4) {
            // Type 0 picks one text, and any other type picks the other.
            OpenRedbagFragment.getMessageView(fragment).setText(fragment.getString(packet.getType() == 0 ? R.dimen.redbag_taken : R.dimen.redbag_taken_random));
            if (OpenRedbagFragment.getSrc(fragment) != 1) {
                // When the source is 1, the detail button is never shown.
                OpenRedbagFragment.getDetailButton(fragment).setVisibility(View.VISIBLE);
            }
        } else {
            // Every state other than 4 and 5 shows this text.
            OpenRedbagFragment.getMessageView(fragment).setText(fragment.getString(R.dimen.redbag_expired));
        }
    }

    @Override
    protected void onFailure(Throwable error) {
        ToastUtil.show("红包打开失败，请重试");
        // Clearing the flag lets the user tap open again.
        OpenRedbagFragment.setOpened(fragment, false);
    }
}
