package com.galmevio.shifu.notification.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.ScreensJourney;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.notification.pushToTopic.TopicsForCity;
import com.galmevio.shifu.notification.utils.PushNotificationUtil;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.activity.impl.ProductDetailsActivity;
import com.galmevio.shifu.view.activity.impl.PushNotificationActivity;
import com.galmevio.shifu.view.fragment.impl.NotificationListFragment;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import stubserver.PosterStubServer;

/**
 * Jobs "push notifications" and "push history": an FCM message reaches PushMessagingService,
 * which shows it (a product push opens that product once the menu is loaded) and keeps it for
 * the received list; the settings page lists the received ones and the history the settings
 * publish for the city.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationJobsTest {

    private static PosterStubServer server;

    @BeforeClass
    public static void startStubServer() throws Exception {
        server = ScreensJourney.startServer();
    }

    @AfterClass
    public static void stopStubServer() {
        if (server != null) server.stop();
    }

    @After
    public void tearDown() {
        ScreensJourney.closeAll();
        PushNotificationUtil.productId = null;
    }

    private static void deliver(RemoteMessage message) {
        Robolectric.setupService(PushMessagingService.class).onMessageReceived(message);
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void productPushOpensTheProductOnceTheMenuIsLoaded() throws Exception {
        deliver(new RemoteMessage.Builder("stocks@fcm.googleapis.com")
                .addData("product_id", "1").addData("title", "New roll").addData("body", "Philadelphia roll at half price").build());

        Notification notification = notifications().get(0);
        assertEquals("New roll", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Philadelphia roll at half price", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent open = tap(notification);
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        Activity main = ScreensJourney.launch(open);
        ScreensJourney.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        Product product = details.getParcelableExtra(Constants.Companion.getPRODUCT_ID());
        assertEquals("Philadelphia roll", product.getName());
    }

    @Test
    public void onlyAPushWithProductTitleAndBodyCarriesAProduct() {
        deliver(new RemoteMessage.Builder("news@fcm.googleapis.com").addData("title", "News").addData("body", "We open at 9").build());
        deliver(new RemoteMessage.Builder("stocks@fcm.googleapis.com").addData("product_id", "3").addData("body", "Pizza day").build());
        deliver(new RemoteMessage.Builder("stocks@fcm.googleapis.com")
                .addData("product_id", "3").addData("title", "Pizza").addData("body", "Pizza day").build());

        List<Notification> all = notifications();
        assertEquals(3, all.size());
        for (Notification notification : all) {
            // A later push leaves the earlier ones' taps working.
            assertFalse(shadowOf(notification.contentIntent).isCanceled());
            Bundle data = tap(notification).getExtras();
            boolean complete = "Pizza".equals(notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(complete, PushNotificationUtil.checkBundle(data));
            if (complete) assertEquals("3", PushNotificationUtil.getProductId(data));
        }
    }

    @Test
    public void theTopicsOfSwitchedOffPushKindsAreLeft() {
        IPreferencesManager preferences = ScreensJourney.kodein(IPreferencesManager.class);
        preferences.setPushNotificationStocks(true);
        preferences.setPushNotificationNews(false);
        preferences.setPushNotificationNewFunctional(false);
        new TopicsForCity(RuntimeEnvironment.getApplication()).setUnsubscribe();

        // Firebase Messaging's queue of topic operations still to be sent.
        String queue = RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "");
        assertTrue(queue, queue.contains("U!news") && queue.contains("U!newFunctional") && !queue.contains("stocks"));
    }

    @Test
    public void receivedPushesAreListedNewUntilSeen() throws Exception {
        Activity main = ScreensJourney.launch();
        deliver(new RemoteMessage.Builder("news@fcm.googleapis.com").addData("title", "News").addData("body", "We open at 9").build());
        ScreensJourney.openSettings(main);
        main.findViewById(R.id.tvNotificationList).performClick();
        ScreensJourney.waitFor(() -> ScreensJourney.shown(main) instanceof NotificationListFragment
                && ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildCount() == 1);

        View row = ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0);
        assertTrue(ScreensJourney.textsOf(main).contains("We open at 9"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.indicator).getVisibility());

        // Seen once: the next opening shows it as read.
        main.onBackPressed();
        ScreensJourney.openSettings(main);
        main.findViewById(R.id.tvNotificationList).performClick();
        ScreensJourney.waitFor(() -> ScreensJourney.shown(main) instanceof NotificationListFragment
                && ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildCount() == 1
                && ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.indicator).getVisibility() == View.GONE);
    }

    @Test
    public void settingsHistoryListsTheCitysPublishedPushes() throws Exception {
        ScreensJourney.set("settings/appSettings/pushHistoryOn", true);
        ScreensJourney.set("settings/City/0/pushNotifications", Collections.singletonMap("20000", Collections.singletonList("Free delivery all weekend")));
        Activity main = ScreensJourney.launch();
        ScreensJourney.openSettings(main);
        main.findViewById(R.id.tvNotifications).performClick();
        PushNotificationActivity history = ScreensJourney.next(main, PushNotificationActivity.class);

        ScreensJourney.waitFor(() -> ScreensJourney.textsOf(history).contains("Free delivery all weekend"));
        // The key is the day since 1970: 20000 is 4 October 2024.
        String day = new java.text.SimpleDateFormat("dd MMMM").format(new java.util.Date(20000 * 86400000L));
        assertTrue(ScreensJourney.textsOf(history).toString(), ScreensJourney.textsOf(history).contains(day));
        assertNull(PushNotificationUtil.productId);
    }
}
