package com.galmevio.shifu.view.activity.impl;

import static com.galmevio.shifu.OrderJourney.kodein;
import static com.galmevio.shifu.OrderJourney.openOrdering;
import static com.galmevio.shifu.OrderJourney.textsOf;
import static com.galmevio.shifu.OrderJourney.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.widget.TextView;

import com.galmevio.shifu.OrderJourney;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.notification.notification.AlarmReceiver;
import com.galmevio.shifu.view.event_manager.callback.PromoCodeFromBranch;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.PosterStubServer;

/**
 * Jobs "ordering screen" and "place an order paid on receipt": from the menu through the basket
 * and the upsell to OrderingActivity, the form filled, a cash order stored by the Poster stub
 * server, and the order-accepted screen with an empty basket.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderingJobsTest {

    private static PosterStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = OrderJourney.startServer();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    private final List<Runnable> restore = new ArrayList<>();

    @After
    public void close() {
        OrderJourney.closeAll();
        for (Runnable r : restore) r.run();
    }

    /** A value of the Firebase database stand-in for this test. */
    void set(String path, Object value, Object before) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child(path);
        RxFirebaseDatabase.setValue(ref, value).blockingAwait();
        restore.add(() -> RxFirebaseDatabase.setValue(ref, before).blockingAwait());
    }

    /** Picks the first time the ordering screen's time picker offers. */
    static void pickTime(OrderingActivity ordering) throws Exception {
        ordering.findViewById(R.id.time).performClick();
        waitFor(() -> true);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> true);
    }

    static void fillAddress(OrderingActivity ordering, String street, String house) throws Exception {
        ((TextView) ordering.findViewById(R.id.street)).setText(street);
        ((TextView) ordering.findViewById(R.id.houseNumber)).setText(house);
        waitFor(() -> true);
    }

    static java.util.List<String> dialogTexts() {
        return OrderJourney.textsIn(latestDialog().getWindow().getDecorView());
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Delivery to Central Street 5 at the first offered time, one pair of sticks, a comment, paid in cash. */
    public static void placeCashDeliveryOrder(OrderingActivity ordering) throws Exception {
        ordering.findViewById(R.id.btnDelivery).performClick();
        fillAddress(ordering, "Central Street", "5");
        pickTime(ordering);
        ordering.findViewById(R.id.plus).performClick();
        waitFor(() -> true); // ButterKnife takes the next click once the main looper ran
        ((TextView) ordering.findViewById(R.id.orderComment)).setText("Ring twice");

        ordering.findViewById(R.id.activityOrderingBtnConfirmation).performClick();
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        assertTrue(dialogTexts().toString(), latestDialog() instanceof android.app.AlertDialog);
        ((android.app.AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(R.id.fragmentCash) != null);
        // Only what the user sees: the shipped settings offer cash for delivery.
        assertTrue("Cash is not offered", latestDialog().findViewById(R.id.fragmentCash).isShown());
        latestDialog().findViewById(R.id.fragmentCash).performClick();

        waitFor(() -> shadowOf(ordering).peekNextStartedActivity() != null);
    }

    @Test
    public void theTelegramCopyGoesToTheChatOfTheSettings() throws Exception {
        String before = System.getProperty("shifu.telegramUrl");
        System.setProperty("shifu.telegramUrl", "http://127.0.0.1:" + server.getPort() + "/");
        restore.add(() -> { if (before == null) System.clearProperty("shifu.telegramUrl"); else System.setProperty("shifu.telegramUrl", before); });
        set("settings/appSettings/sendTelegramMessage", true, null);
        java.util.Map<String, String> telegram = new java.util.HashMap<>();
        telegram.put("token", "shop-bot");
        telegram.put("id", "42");
        set("settings/City/0/telegramSettings", telegram, java.util.Map.of("token", "", "id", ""));
        OrderingActivity ordering = openOrdering("Philadelphia roll");
        placeCashDeliveryOrder(ordering);

        JsonArray messages = server.getState().getAsJsonArray("telegram_messages");
        assertNotNull(messages);
        JsonObject message = messages.get(messages.size() - 1).getAsJsonObject();
        assertEquals("shop-bot", message.get("token").getAsString());
        assertEquals("42", message.get("chat_id").getAsString());
        assertTrue(message.get("text").getAsString(), message.get("text").getAsString().contains("Ring twice"));
    }

    @Test
    public void promoCodeFromALinkIsTheOrdersGiftOnceForAOneTimeCode() throws Exception {
        // The city's one-time code SUSHI gives Philadelphia roll (product 1); OLD has ended, OFF is off.
        String begin = "01/01/2020/00:00", end = "01/01/2100/00:00";
        set("settings/City/0/promocodes", java.util.Map.of(
                "SUSHI", java.util.Map.of("id", "SUSHI", "type", 1, "parametr", "1", "available", true, "useOneTime", true, "begin", begin, "end", end),
                "OLD", java.util.Map.of("id", "OLD", "type", 3, "parametr", "50", "available", true, "begin", begin, "end", "01/01/2021/00:00"),
                "OFF", java.util.Map.of("id", "OFF", "type", 3, "parametr", "50", "available", false, "begin", begin, "end", end)), null);
        Activity main = OrderJourney.menu();
        // What MainActivity's Branch callback posts for a link carrying a code.
        for (String code : new String[]{"UNKNOWN", "OLD", "OFF"}) {
            EventBus.getDefault().post(new PromoCodeFromBranch(code));
            assertNull(code, Constants.Companion.getInstance().getPromoCodeGift());
        }
        EventBus.getDefault().post(new PromoCodeFromBranch("SUSHI"));
        waitFor(() -> latestDialog() != null && latestDialog().isShowing());
        assertTrue(dialogTexts().toString(), dialogTexts().stream().anyMatch(t -> t.contains("Philadelphia roll")));
        latestDialog().findViewById(R.id.btn_get).performClick();
        assertEquals(1, kodein(BasketUseCase.class).getAmount());
        OrderJourney.openBasket(main);
        // Removing the gift's product from the basket asks to give up the gift.
        main.findViewById(R.id.ivRemoveProduct).performClick();
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.fragment_order_basket_confirm_delete_gift)));
        latestDialog().findViewById(android.R.id.button2).performClick();
        waitFor(() -> true);

        OrderingActivity ordering = OrderJourney.orderFromBasket(main);
        placeCashDeliveryOrder(ordering);
        JsonArray stored = server.getState().getAsJsonArray("incoming_orders");
        String comment = stored.get(stored.size() - 1).getAsJsonObject().get("comment").getAsString();
        assertTrue(comment, comment.contains("PROMO CODE - SUSHI (Philadelphia roll)"));

        // The placed order gives up the code for this phone: the next start refuses it.
        OrderJourney.next(ordering, OrderAcceptedActivity.class);
        waitFor(() -> true);
        OrderJourney.closeAll();
        OrderJourney.menu();
        EventBus.getDefault().post(new PromoCodeFromBranch("SUSHI"));
        assertNull(Constants.Companion.getInstance().getPromoCodeGift());
        // GiftDialog keeps its gift in a Parcel over a recreation: the code stays used there too.
        Parcel parcel = Parcel.obtain();
        Constants.Companion.getInstance().getCity().getPromoCodes().get("SUSHI").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertFalse(Gift.CREATOR.createFromParcel(parcel).isAllowedFor(kodein(IPreferencesManager.class).getUserNumber()));
    }

    @Test
    public void pickupGoesToTheCitysOnlyOpenPointAfterAClosedOne() throws Exception {
        set("settings/City/0/deliveryTerminals", java.util.Arrays.asList(
                java.util.Map.of("id", "5", "address", "Closed point", "active", false),
                java.util.Map.of("id", "7", "address", "Open point", "active", true)), null);
        OrderingActivity ordering = openOrdering("Philadelphia roll");

        ordering.findViewById(R.id.btnPickup).performClick();
        waitFor(() -> true);
        ordering.findViewById(R.id.btnDelivery).performClick();
        waitFor(() -> true);
        ordering.findViewById(R.id.btnPickup).performClick();
        waitFor(() -> true);

        assertEquals("7", ordering.getDeliveryId().getTerminalID());
    }

    @Test
    public void cashOrderFromTheMenuIsStoredAndEndsOnOrderAccepted() throws Exception {
        set("settings/appSettings/reviewNotifPostpone", 30, null);
        set("settings/appSettings/showPlacedOrderDeliveryInfo", true, null);
        OrderingActivity ordering = openOrdering("Philadelphia roll");
        assertTrue(textsOf(ordering).toString(), textsOf(ordering).contains("Ann"));

        placeCashDeliveryOrder(ordering);
        JsonArray stored = server.getState().getAsJsonArray("incoming_orders");
        assertNotNull(stored);
        JsonObject order = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals(OrderJourney.PHONE, order.get("phone").getAsString());
        assertEquals("3", order.get("service_mode").getAsString());
        JsonObject product = order.getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("1", product.get("product_id").getAsString());
        assertEquals("1", product.get("count").getAsString());
        assertEquals("1", order.get("spot_id").getAsString());
        // Paid on receipt: no payment is sent.
        assertFalse(order.has("payment"));
        assertTrue(order.get("comment").getAsString(), order.get("comment").getAsString().contains("Ring twice"));

        // Order accepted: the basket is empty in memory and in storage, the review reminder is set.
        OrderAcceptedActivity accepted = OrderJourney.next(ordering, OrderAcceptedActivity.class);
        waitFor(() -> true);
        assertTrue(textsOf(accepted).toString(), textsOf(accepted).stream().anyMatch(t -> t.contains("Central Street 5")));
        assertEquals(0, kodein(BasketUseCase.class).getAmount());
        assertTrue(kodein(BasketDataBase.class).getProductList().isEmpty());
        assertTrue(kodein(IPreferencesManager.class).isFirstOrderCreated());
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm reminder = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(reminder);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(reminder.operation).getSavedIntent().getComponent().getClassName());
    }
}

