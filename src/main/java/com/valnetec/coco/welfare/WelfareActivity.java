package com.valnetec.coco.welfare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valnetec.coco.activity.BaseFinishActivity;

import unnamed.ServiceLocator;
import unnamed.WalletService;

/** Where coins and props are earned: the coin balance. */
public class WelfareActivity extends BaseFinishActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, WelfareActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("金币：" + ServiceLocator.get(WalletService.class).getCoinCount());
        setContentView(text);
    }
}
