/*
 * Lists the fans-group join modes as buttons built in code. Tapping one sends that mode's type to
 * VoiceTeamService. Once the call succeeds, a toast is shown and the screen closes.
 */
package com.valnetec.coco.voice.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valnetec.coco.activity.BaseFinishActivity;

import unnamed.DataCallback;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;
import unnamed.VoiceTeamService;

/** The host sets how their fans group takes members. */
public class VRSetFansGroupActivity extends BaseFinishActivity {
    static final String[] MODES = {"允许任何人加入", "需要申请", "不允许任何人加入"};

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VRSetFansGroupActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < MODES.length; i++) {
            // Types are 1-based by position in MODES: the first mode sends 1 and the third sends
            // 3. Reordering MODES changes which type each label sends.
            final int type = i + 1;
            Button mode = new Button(this);
            mode.setText(MODES[i]);
            mode.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The callback is bound to this activity. finish runs only in onSuccess, so
                    // the screen stays open when the call does not succeed.
                    ServiceLocator.get(VoiceTeamService.class).setFansGroupType(type, new DataCallback<Boolean>(VRSetFansGroupActivity.this) {
                        protected void onSuccess(Boolean data) {
                            ToastUtil.show("已设置");
                            finish();
                        }
                    });
                }
            });
            list.addView(mode);
        }
        setContentView(list);
    }
}
