/*
 * Turns an alarm broadcast into one system notification whose text and tap target depend on the
 * "notificationType" extra. onReceive picks the message and target activity for each type and
 * wraps the target in a back stack with TaskStackBuilder. It then builds the notification and
 * posts it under the fixed id 0, creating the channel first on Android O and later. For "basket",
 * isAppForeground is checked first: if the app's process is in the foreground, the work goes to
 * MainActivity.generateBasketPush and nothing is posted. "ordering" is dropped when the
 * preferences hold no user number.
 */
package com.galmevio.shifu.notification.notification;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.view.activity.impl.EstimateActivity;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.activity.impl.OrderReviewActivity;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "com.ithinkers.galyabalyvana";
    /**
     * Resolved from the Kodein container when the receiver is constructed; only the "ordering"
     * branch reads it.
     */
    private final IPreferencesManager mPref = KodeinX.kodein.Instance(TypesKt.TT(IPreferencesManager.class), null);

    @Override
    public void onReceive(Context context, Intent intent) {
        String activityName = "";
        Intent notificationIntent = null;
        // The extra must be present, because a switch on a null String throws NullPointerException
        // before any case is tested.
        String notificationType = intent.getStringExtra("notificationType");

        switch (notificationType) {
            case "basket":
                // In the foreground, MainActivity handles the basket reminder itself and this
                // method returns without posting a notification.
                if (isAppForeground(context)) {
                    MainActivity.generateBasketPush(context);
                    return;
                } else {
                    activityName = context.getString(R.string.food_is_in_the_basket);
                    notificationIntent = new Intent(context, MainActivity.class);
                    notificationIntent.putExtra("basket", "click");
                }
                break;
            case "ordering":
                // With no stored user number (null or empty), no order notification is shown.
                if (TextUtils.isEmpty(mPref.getUserNumber())) {
                    return;
                }
                activityName = context.getString(R.string.thank_to_order);
                notificationIntent = new Intent(context, EstimateActivity.class);
                notificationIntent.putExtra("order", "click");
                // The order id is forwarded only when the broadcast carries one, so
                // EstimateActivity may receive "order" without "order_id".
                String orderId = intent.getStringExtra("order_id");
                if (orderId != null) {
                    notificationIntent.putExtra("order_id", orderId);
                }
                break;
            case "order_review":
                activityName = context.getString(R.string.thank_to_order);
                notificationIntent = new Intent(context, OrderReviewActivity.class);
                String reviewOrderId = intent.getStringExtra("order_id");
                if (reviewOrderId != null) {
                    notificationIntent.putExtra("order_id", reviewOrderId);
                }
                break;
            // Any other type, including unknown strings, opens MainActivity and shows the app name
            // as the text.
            default:
                activityName = context.getResources().getString(R.string.app_name);
                notificationIntent = new Intent(context, MainActivity.class);
        }

        PendingIntent activity;

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Every type gets the manifest parent chain of EstimateActivity under its target intent,
        // even when the target is MainActivity or OrderReviewActivity, so Back from the opened
        // screen goes to those parents.
        stackBuilder.addParentStack(EstimateActivity.class);
        stackBuilder.addNextIntent(notificationIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every post and
        // replaces its extras with the latest ones. FLAG_IMMUTABLE satisfies the mutability flag
        // that newer Android versions demand.
        activity = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setAutoCancel(true)
                .setContentText(activityName)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
                .setSmallIcon(R.mipmap.ic_launcher)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(activityName))
                .setContentIntent(activity);

        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from O on, and the notification is not shown there unless its
        // channel exists. Recreating an existing channel does not reset its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "NotificationDemo", importance);
            manager.createNotificationChannel(notificationChannel);
        }
        // The fixed id 0 means each new alarm notification replaces the previous one from this
        // receiver.
        manager.notify(0, notification);
    }

    /**
     * Returns true only when a running process named exactly like the package has
     * IMPORTANCE_FOREGROUND. A null ActivityManager or a null process list gives false.
     */
    private boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }

            String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
        }

        return false;
    }
}
