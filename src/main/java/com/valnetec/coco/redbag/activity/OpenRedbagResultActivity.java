/*
 * Reads a RedPacket parcelable from the start intent and shows its owner's name, its message and a
 * status line chosen from the packet's state code.
 */
package com.valnetec.coco.redbag.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valnetec.coco.R;
import com.valnetec.coco.activity.BaseFinishActivity;
import com.valnetec.core.manager.model.RedPacket;

/** Red packet details: whose packet, its message and what became of it for the user. */
public class OpenRedbagResultActivity extends BaseFinishActivity {

    public static void start(Activity activity, RedPacket redPacket, int src, String srcId) {
        Intent intent = new Intent(activity, OpenRedbagResultActivity.class);
        intent.putExtra("red_packet", redPacket);
        intent.putExtra("src", src);
        intent.putExtra("srcId", srcId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_redbag_result);
        // start always puts this extra, so any other way of opening the screen must supply
        // "red_packet" too.
        RedPacket redPacket = getIntent().getParcelableExtra("red_packet");
        ((TextView) findViewById(R.id.redbag_result_owner)).setText(redPacket.getOwnerNickname() + "的红包");
        ((TextView) findViewById(R.id.redbag_result_msg)).setText(redPacket.getMsg());
        String state;
        // States 5, 4 and 6 each get their own line; every other state code falls through to the
        // not-all-taken text.
        if (redPacket.getState() == 5) {
            state = "你已领取该红包";
        } else if (redPacket.getState() == 4) {
            // For state 4 the text depends on the type: type 0 picks one resource, and any other
            // type picks the random variant.
            state = getString(redPacket.getType() == 0 ? R.dimen.redbag_taken : R.dimen.redbag_taken_random);
        } else if (redPacket.getState() == 6) {
            state = getString(R.dimen.redbag_expired);
        } else {
            state = "红包还未领完";
        }
        ((TextView) findViewById(R.id.redbag_result_state)).setText(state);
    }
}
