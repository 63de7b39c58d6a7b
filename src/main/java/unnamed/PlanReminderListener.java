/*
 * Reacts to a reminder event for the current voice team plan held by VoiceManager. Built with
 * notification true, it posts a system notification whose tap opens PendingFightActivity for the
 * plan. Built with false, it shows a confirm dialog on the resumed activity, and that dialog's
 * listener starts the same screen. The plan id is stored as handled before either is shown.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.valnetec.coco.R;
import com.valnetec.coco.voice.activity.PendingFightActivity;
import com.valnetec.core.CocoCoreApplication;
import com.valnetec.core.manager.impl.VoiceTeamManager;
import com.valnetec.core.manager.model.VoiceTeamPlan;

/**
 * A plan's reminder: in the background a notification that opens the plan's pending fight, in the
 * app a dialog with the same choice. Either marks the plan handled.
 */
public class PlanReminderListener implements EventListener {
    private final boolean notification;

    public PlanReminderListener(boolean notification) {
        this.notification = notification;
    }

    public void OnEvent(Object event) {
        final VoiceTeamPlan plan = ServiceLocator.get(VoiceManager.class).getVoiceTeamPlan();
        final Activity activity = ServiceLocator.get(AppStateService.class).getResumedActivity();
        // Nothing happens without a plan. Dialog mode also needs a resumed activity to host the
        // dialog, while notification mode runs without one.
        if (plan == null || (!notification && activity == null)) {
            return;
        }
        // This is set before the user answers, so the plan counts as handled even if the dialog is
        // cancelled or the notification is ignored.
        VoiceTeamManager.handledPlanId = plan.getmVoiceTeamID();
        Context context = CocoCoreApplication.getContext();
        String title = context.getString(R.string.plan_reminder_title);
        String text = context.getString(R.string.plan_reminder_content, plan.getmTitleName());
        if (!notification) {
            ToastUtil.showConfirm(activity, title, text, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    PendingFightActivity.startPendingFight(activity, plan.getmVoiceTeamID());
                }
            }, activity.getString(android.R.string.cancel), activity.getString(R.string.plan_reminder_open));
            return;
        }
        // NEW_TASK is needed because the application context, not an activity, starts this screen.
        Intent intent = new Intent(context, PendingFightActivity.class).putExtra("id", plan.getmVoiceTeamID())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Request code 0 with FLAG_UPDATE_CURRENT means a later reminder replaces the extras of an
        // earlier pending intent. FLAG_IMMUTABLE is only defined from API 23.
        Notification.Builder builder = new Notification.Builder(context).setSmallIcon(R.drawable.default_game_logo)
                .setContentTitle(title).setContentText(text).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)));
        if (Build.VERSION.SDK_INT >= 26) {
            // Notification channels are required from API 26, and creating the existing channel
            // again does not add a duplicate.
            manager.createNotificationChannel(new NotificationChannel("plan", title, NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId("plan");
        }
        // The plan id's hash is used as the notification id, so a repeated reminder for the same
        // plan replaces its notification.
        manager.notify(plan.getmVoiceTeamID().hashCode(), builder.build());
    }
}
