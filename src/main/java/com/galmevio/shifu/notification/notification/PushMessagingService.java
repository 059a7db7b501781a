package com.galmevio.shifu.notification.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.data.dbSQL.dbObject.PushNotification;
import com.galmevio.shifu.data.repository.INotificationRepository;
import com.galmevio.shifu.data.utils.AppLogger;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.notification.utils.PushNotificationUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/**
 * Receives the FCM messages of the app's topics: shows each one as PushNotificationUtil's
 * notification (its data, with product_id, title and body, goes to MainActivity) and keeps its
 * text for the list of received notifications.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            if (bundle.getString("title") == null) bundle.putString("title", notification.getTitle());
            if (bundle.getString("body") == null) bundle.putString("body", notification.getBody());
        }

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify((int) System.currentTimeMillis(), PushNotificationUtil.createNotification(this, bundle));

        INotificationRepository repository = KodeinX.kodein.Instance(TypesKt.TT(INotificationRepository.class), null);
        long time = remoteMessage.getSentTime() != 0 ? remoteMessage.getSentTime() : System.currentTimeMillis();
        repository.saveNotification(new PushNotification(bundle.getString("body"), time, true))
                .subscribeOn(Schedulers.io())
                .subscribe(saved -> { }, AppLogger::e);
    }
}
