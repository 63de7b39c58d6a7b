/*
 * Schedules and cancels one wake-up alarm per voice team plan, and turns a fired alarm into one of
 * two events. setReminder builds a broadcast PendingIntent for VoiceTeamPlanReceiver carrying the
 * plan id. The receiver acts only when that id matches the plan VoiceManager currently holds and
 * differs from handledPlanId. It posts the notification event when the app is in the background
 * with no float ball, and the alarm event otherwise.
 */
package com.valnetec.core.manager.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.valnetec.core.CocoCoreApplication;
import com.valnetec.core.manager.model.VoiceTeamPlan;

import unnamed.VoiceTeamEvent;
import unnamed.EventCenter;
import unnamed.AppLogger;
import unnamed.AppStateService;
import unnamed.VoiceManager;
import unnamed.ServiceLocator;

/**
 * Voice team plan reminders: keeps the id of the plan whose reminder was already handled. The
 * receiver is the nested VoiceTeamPlanReceiver; the alarm for a plan the user
 * signed up for sends it the plan's id at the plan's time.
 */
public class VoiceTeamManager {
    public static String handledPlanId;

    private static PendingIntent reminder(Context context, String planId) {
        Intent intent = new Intent(context, VoiceTeamPlanReceiver.class).putExtra("EXTRA_VOICE_TEAM_PLAN_ID", planId);
        // The request code comes from the plan id's hash, so each plan gets its own PendingIntent
        // and a cancel with the same id matches the one that was set; FLAG_UPDATE_CURRENT makes a
        // repeat call replace the extras.
        return PendingIntent.getBroadcast(context, planId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
    }

    /** Sets (time > 0) or cancels the plan's reminder. */
    public static void setReminder(String planId, long time) {
        Context context = CocoCoreApplication.getContext();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Zero or a negative time cancels the reminder. The time is wall-clock milliseconds, and
        // set replaces any earlier alarm for the same PendingIntent.
        if (time > 0) {
            alarms.set(AlarmManager.RTC_WAKEUP, time, reminder(context, planId));
        } else {
            alarms.cancel(reminder(context, planId));
        }
    }

    public static class VoiceTeamPlanReceiver extends BroadcastReceiver{
        private String tag = "VoiceTeamPlanReceiver";

        @Override
        public void onReceive(Context pContext, Intent pIntent) {
            AppLogger.debug(tag, "VoiceTeamPlanReceiver onReceive");
            String planId = pIntent.getStringExtra("EXTRA_VOICE_TEAM_PLAN_ID");
            AppLogger.debug(tag, "VoiceTeamPlanReceiver onReceive planID = " + planId);
            VoiceTeamPlan plan = ServiceLocator.get(VoiceManager.class).getVoiceTeamPlan();

            // Drops an alarm for a plan that has since been replaced, and one for the plan already
            // recorded as handledPlanId.
            if (plan != null
                    && !TextUtils.isEmpty(plan.getmVoiceTeamID())
                    && plan.getmVoiceTeamID().equals(planId)
                    && !plan.getmVoiceTeamID().equals(VoiceTeamManager.handledPlanId)) {
                // With no started screen and no float ball, the user is away from the app, so a
                // notification is asked for; otherwise an in-app alarm.
                if(ServiceLocator.get(AppStateService.class).isRunningInBackground()
                        && !ServiceLocator.get(AppStateService.class).isFloatBallShowing()){
                    AppLogger.debug(tag, "VoiceTeamPlanReceiver RunInBackground");
                    //语音组队计划提醒
                    EventCenter
                        .getInstance()
                        .post("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_SHOW_VOICE_TEAM_PLAN_NOTIFICATION",
                            new VoiceTeamEvent());
                }else{
                    AppLogger.debug(tag, "VoiceTeamPlanReceiver app or float ball");
                    EventCenter
                        .getInstance()
                        .post("com.valnetec.core.manager.event.VoiceTeamEvent.TYPE_ON_SHOW_VOICE_TEAM_PLAN_ALARM",
                            new VoiceTeamEvent());
                }
            }
        }
    }
}
