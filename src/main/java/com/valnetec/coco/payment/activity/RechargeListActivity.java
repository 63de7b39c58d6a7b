/*
 * Shows the diamond balance from WalletService with one button per pack in PACKS; each button pays
 * for its pack through BillingStub under the current user's uid, toasts the outcome and re-reads
 * the balance.
 */
package com.valnetec.coco.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnetec.coco.activity.BaseFinishActivity;

import stub.BillingStub;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;
import unnamed.UserSession;
import unnamed.WalletService;

/** Buying diamonds: the balance and the packs; the payment goes to billing (a stand-in). */
public class RechargeListActivity extends BaseFinishActivity {
    /**
     * Diamond amounts; each value becomes both a button label and the amount passed to pay.
     */
    static final int[] PACKS = {6, 30, 98};
    private TextView balance;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RechargeListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        balance = new TextView(this);
        list.addView(balance);
        // diamonds is final, so each listener captures its own pack value; e.g. the second button
        // always pays for 30.
        for (final int diamonds : PACKS) {
            Button pack = new Button(this);
            pack.setText(diamonds + "钻石");
            pack.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (BillingStub.pay(ServiceLocator.get(UserSession.class).getUid(), diamonds)) {
                        ToastUtil.show("充值成功");
                    } else {
                        ToastUtil.show("支付未完成");
                    }
                    // The balance is re-read whether or not the payment went through.
                    showBalance();
                }
            });
            list.addView(pack);
        }
        // balance was created above, so the first reading can be shown before the layout is
        // attached.
        showBalance();
        setContentView(list);
    }

    private void showBalance() {
        balance.setText("钻石：" + ServiceLocator.get(WalletService.class).getDiamondCount());
    }
}
