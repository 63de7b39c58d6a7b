package com.valnetec.core.manager.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valnetec.core.CocoCoreApplication;

/**
 * Voice team plan reminders: keeps the id of the plan whose reminder was already handled. The
 * receiver is the top-level VoiceTeamManager$VoiceTeamPlanReceiver; the alarm for a plan the user
 * signed up for sends it the plan's id at the plan's time.
 */
public class VoiceTeamManager {
    public static String handledPlanId;

    private static PendingIntent reminder(Context context, String planId) {
        Intent intent = new Intent(context, VoiceTeamManager$VoiceTeamPlanReceiver.class).putExtra("EXTRA_VOICE_TEAM_PLAN_ID", planId);
        return PendingIntent.getBroadcast(context, planId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
    }

    /** Sets (time > 0) or cancels the plan's reminder. */
    public static void setReminder(String planId, long time) {
        Context context = CocoCoreApplication.getContext();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (time > 0) {
            alarms.set(AlarmManager.RTC_WAKEUP, time, reminder(context, planId));
        } else {
            alarms.cancel(reminder(context, planId));
        }
    }
}
