/*
 * Helpers for push data Bundles that carry "product_id", "title" and "body". checkBundle
 * recognises such a bundle and getProductId reads its product id. cleanBundle removes the id so
 * the same bundle no longer passes checkBundle. createNotification builds a notification from the
 * title and body, and tapping it opens MainActivity with all the bundle's extras. That lets
 * MainActivity run the same check on its launch intent.
 */
package com.galmevio.shifu.notification.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.galmevio.shifu.R;
import com.galmevio.shifu.view.activity.impl.MainActivity;

public final class PushNotificationUtil {

    /**
     * This is the same channel id that AlarmReceiver uses, so both post into one channel. On O and
     * later, whichever code creates the channel first fixes its importance, sound and vibration;
     * later creations change only the name and description.
     */
    private static final String CHANNEL_ID = "com.ithinkers.galyabalyvana";
    private static final String PUSH_DATA_MESSAGE = "body";
    private static final String PUSH_DATA_PRODUCT_ID = "product_id";
    private static final String PUSH_DATA_TITLE = "title";

    public static String productId;

    private PushNotificationUtil() {
    }

    /**
     * True only when all three keys hold non-null String values; Bundle.getString returns null for
     * a missing key or a value of another type. A null bundle gives false.
     */
    public static boolean checkBundle(@Nullable Bundle bundle) {
        if (bundle == null)
            return false;

        return bundle.getString(PUSH_DATA_PRODUCT_ID) != null &&
                bundle.getString(PUSH_DATA_TITLE) != null &&
                bundle.getString(PUSH_DATA_MESSAGE) != null;
    }

    /**
     * After removal, checkBundle returns false for this bundle, so an intent already handled is
     * not treated as a push a second time.
     */
    public static void cleanBundle(@NonNull Bundle bundle) {
        bundle.remove(PUSH_DATA_PRODUCT_ID);
    }

    public static String getProductId(@NonNull Bundle bundle) {
        return bundle.getString(PUSH_DATA_PRODUCT_ID);
    }

    public static Notification createNotification(@NonNull Context context, @NonNull Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);

        intent.putExtras(bundle);

        // The request code is the current time cast to int (it can wrap to a negative value).
        // Separate calls therefore get separate PendingIntents, and each notification keeps its
        // own extras. FLAG_CANCEL_CURRENT replaces any PendingIntent that does have the same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String channelName = context.getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, importance);
            channel.setDescription(context.getString(R.string.app_name));
            channel.setShowBadge(false);

            // On O and later the channel's silent setting overrides the builder's setSound below,
            // so the default ringtone plays only before O.
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // If the manager is null, no channel is created and the notification is built anyway.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(0)
                .setContentTitle(bundle.getString(PUSH_DATA_TITLE))
                .setContentText(bundle.getString(PUSH_DATA_MESSAGE))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .build();
    }
}
