/*
 * Sends plan-reminder broadcasts to VoiceTeamManager.VoiceTeamPlanReceiver and records, through
 * EventCenter listeners, which reminder events get posted. The test relies on the static
 * VoiceTeamManager.handledPlanId. It expects a notification while no activity is shown, which
 * marks the plan handled. It expects nothing for an already handled plan, an unknown id or a
 * missing id, and an alarm once MainActivity is in the foreground.
 */
package com.valnetec.core.manager.impl;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.valnetec.coco.activity.MainActivity;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import stub.StubServer;
import stub.VoiceStore;
import unnamed.EventCenter;
import unnamed.EventListener;

@RunWith(RobolectricTestRunner.class)
public class VoiceTeamPlanReceiverTest {
    private final List<String> posted = new ArrayList<String>();

    private void listen(final String name) {
        EventCenter.getInstance().register(name, new EventListener() {
            public void OnEvent(Object event) {
                // Only the suffix after the last underscore is kept, so a name ending in
                // "_PLAN_ALARM" records "ALARM".
                posted.add(name.substring(name.lastIndexOf('_') + 1));
            }
        });
    }

    private void receive(String planId) {
        // An explicit intent aimed at the receiver class, with the plan id under the extra the
        // receiver looks for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoiceTeamManager.VoiceTeamPlanReceiver.class);
        intent.putExtra("EXTRA_VOICE_TEAM_PLAN_ID", planId);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling delivers the broadcast and runs any listeners before the caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reminderOfTheCurrentUnhandledPlanIsANotificationInTheBackgroundElseAnAlarm() {
        listen("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_SHOW_VOICE_TEAM_PLAN_NOTIFICATION");
        listen("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_SHOW_VOICE_TEAM_PLAN_ALARM");
        VoiceTeamPlan plan = new VoiceTeamPlan();
        plan.setmTeamLeaderId(StubServer.get().getSignedInUid());
        String planId = StubServer.get().store(VoiceStore.class).putPlan(plan);

        receive(planId);
        // the notification shown marks the plan handled
        assertEquals(planId, VoiceTeamManager.handledPlanId);
        // A second broadcast for the handled plan must post nothing.
        receive(planId);
        // Clearing the handled id lets the same plan produce a reminder again further on.
        VoiceTeamManager.handledPlanId = null;
        // An unknown plan id, and then no id at all, must post nothing.
        receive("other");
        receive(null);
        // setup drives MainActivity to the resumed state, so the next reminder for the plan should
        // come as an alarm.
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        receive(planId);
        shown.pause().stop();
        // The list is exactly one notification followed by one alarm, which proves every other
        // broadcast posted nothing.
        assertEquals("[NOTIFICATION, ALARM]", posted.toString());
    }
}
