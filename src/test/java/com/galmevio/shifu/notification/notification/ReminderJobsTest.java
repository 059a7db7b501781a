package com.galmevio.shifu.notification.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.galmevio.shifu.R;
import com.galmevio.shifu.ScreensJourney;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.activity.impl.EstimateActivity;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.activity.impl.OrderReviewActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import durdinapps.rxfirebase2.RxFirebaseDatabase;
import stubserver.PosterStubServer;

/**
 * Job "reminders and order rating": leaving the app with a full basket sets the basket reminder,
 * which AlarmReceiver turns into a notification back to the basket; the order alarms open the
 * rating screens, whose rating is stored under /review/{day}/{phone}.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest {

    private static PosterStubServer server;
    private final Context app = RuntimeEnvironment.getApplication();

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
        server.getState().remove("clients");
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private void fire(String type) {
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra("notificationType", type).putExtra("order_id", "42"));
    }

    private Map<?, ?> storedReview() {
        long day = System.currentTimeMillis() / 1000 / 86400;
        com.google.firebase.database.DataSnapshot review = RxFirebaseDatabase.observeSingleValueEvent(FirebaseDatabase.getInstance()
                .getReference().child("review/" + day + "/" + ScreensJourney.PHONE)).blockingGet();
        return review == null ? null : (Map<?, ?>) review.getValue();
    }

    @Test
    public void leavingWithAFullBasketSetsTheReminderThatLeadsBackToTheBasket() throws Exception {
        ScreensJourney.set("settings/appSettings/basketReminderPushPostpone", 30);
        Activity main = ScreensJourney.launch();
        ScreensJourney.leave(main);
        assertNull("nothing to remind of", alarms().getNextScheduledAlarm());

        Product roll = new Product();
        roll.setId("1");
        roll.setName("Philadelphia roll");
        roll.setPrice(249.0);
        Activity again = ScreensJourney.launch();
        ScreensJourney.kodein(BasketUseCase.class).addProduct(roll, false);
        long left = System.currentTimeMillis();
        ScreensJourney.leave(again);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertTrue(Math.abs(alarm.triggerAtTime - (left + 30 * 60000L)) < 60000L);
        Intent reminder = shadowOf(alarm.operation).getSavedIntent();
        new AlarmReceiver().onReceive(app, reminder);

        Notification notification = notifications().get(0);
        assertEquals(app.getString(R.string.food_is_in_the_basket), notification.extras.getString(Notification.EXTRA_TEXT));
        Intent back = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("click", back.getStringExtra("basket"));
    }

    @Test
    public void orderReviewAlarmOpensTheRatingThatIsStored() throws Exception {
        ScreensJourney.set("review", null);
        ScreensJourney.signIn(server);
        ScreensJourney.launch();
        fire("order_review");

        Notification notification = notifications().get(0);
        assertEquals(app.getString(R.string.thank_to_order), notification.extras.getString(Notification.EXTRA_TEXT));
        List<Intent> stack = java.util.Arrays.asList(shadowOf(notification.contentIntent).getSavedIntents());
        Intent open = stack.get(stack.size() - 1);
        assertEquals(OrderReviewActivity.class.getName(), open.getComponent().getClassName());

        OrderReviewActivity review = ScreensJourney.build(OrderReviewActivity.class, open);
        review.findViewById(R.id.bnt_rate_food_five).performClick();
        ShadowLooper.idleMainLooper();
        review.findViewById(R.id.bnt_rate_courier_one).performClick();
        ShadowLooper.idleMainLooper();
        review.findViewById(R.id.btn_send_review).performClick();
        ScreensJourney.waitFor(() -> storedReview() != null);

        Map<?, ?> stored = storedReview();
        assertEquals(5, ((Number) stored.get("sushiQuality")).intValue());
        assertEquals(1, ((Number) stored.get("courier")).intValue());
    }

    @Test
    public void thankYouAlarmIsOnlyForASignedInCustomerAndOpensTheFullRating() throws Exception {
        ScreensJourney.set("review", null);
        ScreensJourney.launch();
        fire("ordering");
        assertTrue(notifications().isEmpty());

        ScreensJourney.signIn(server);
        fire("ordering");
        List<Intent> stack = java.util.Arrays.asList(shadowOf(notifications().get(0).contentIntent).getSavedIntents());
        Intent open = stack.get(stack.size() - 1);
        assertEquals(EstimateActivity.class.getName(), open.getComponent().getClassName());

        EstimateActivity estimate = ScreensJourney.build(EstimateActivity.class, open);
        ((RatingBar) estimate.findViewById(R.id.rb_food)).setRating(4);
        ((RatingBar) estimate.findViewById(R.id.rb_courier)).setRating(5);
        ((RatingBar) estimate.findViewById(R.id.rb_call_center)).setRating(3);
        ((EditText) estimate.findViewById(R.id.et_suggestions)).setText("More sauce");
        estimate.findViewById(R.id.btn_send_review).performClick();
        ScreensJourney.waitFor(() -> storedReview() != null);

        Map<?, ?> stored = storedReview();
        assertEquals(4, ((Number) stored.get("sushiQuality")).intValue());
        assertEquals(3, ((Number) stored.get("callCenter")).intValue());
        assertEquals("More sauce", stored.get("suggestions"));
    }
}
