package com.galmevio.shifu.presenter.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.galmevio.shifu.OrderJourney;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.epayments.clever.PayCleverActivity;
import com.galmevio.shifu.epayments.liqpay.PayLiqPayActivity;
import com.galmevio.shifu.epayments.unipay.PayUniPayActivity;
import com.galmevio.shifu.epayments.vivawallet.PayVivaWalletActivity;
import com.galmevio.shifu.epayments.wayforpay.googlepay.PayWayForPayGpActivity;
import com.galmevio.shifu.epayments.yandex.PayYandexKassaActivity;
import com.galmevio.shifu.view.activity.impl.OrderAcceptedActivity;
import com.galmevio.shifu.view.activity.impl.OrderingActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.firebase.database.FirebaseDatabase;
import com.velvetec.ecomsdk.ui.card.CardPaymentActivity;

import durdinapps.rxfirebase2.RxFirebaseDatabase;
import io.github.welvotec.fondy.PayFondyActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.PaymentGatewayStubServer;
import stubserver.PosterStubServer;

/**
 * Card payment from the ordering screen (J21-J31): with the city's settings picking one gateway,
 * "Card" (or Google Pay, with a Google Pay app installed) in the payment sheet starts that
 * gateway's screen; the stand-ins (the SDK stand-ins in
 * stubs/ and the HTTPS gateway stand-in stubs/stubserver/PaymentGatewayStubServer, reached through
 * the hosts file and trust store of the test JVM) answer unpaid, and the ordering screen takes the
 * gateway's answer as its code says: an error message, or nothing for a payer's cancel; no order
 * is posted. A payment set to paid by the test posts the order and opens the order-accepted screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentJobsTest {

    private static PosterStubServer poster;
    private static Process gateways;
    private static BufferedReader gatewayAnswers;

    private final DatabaseReference root = FirebaseDatabase.getInstance().getReference();
    private final List<Runnable> restore = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        poster = OrderJourney.startServer();
        // In a JVM of its own: in Robolectric's, the JDK's HTTPS server resets every connection.
        gateways = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                PaymentGatewayStubServer.class.getName()).redirectErrorStream(true).start();
        gatewayAnswers = new BufferedReader(new InputStreamReader(gateways.getInputStream(), StandardCharsets.UTF_8));
        String started = gatewayAnswers.readLine();
        assertTrue(started, started != null && started.startsWith("Payment gateway stand-in on"));
    }

    @AfterClass
    public static void stopServers() {
        if (poster != null) poster.stop();
        if (gateways != null) gateways.destroy();
    }

    @After
    public void closeAll() throws Exception {
        RxJavaPlugins.reset();
        gateway("unpaid");
        OrderJourney.closeAll();
        for (int i = restore.size() - 1; i >= 0; i--) restore.get(i).run();
        restore.clear();
        if (poster.getState().has("incoming_orders")) poster.getState().remove("incoming_orders");
    }

    @Test
    public void liqPayDeclinedEndsInThePaymentError() throws Exception {
        OrderingActivity ordering = orderingWith("liqPay", map("publicKey", "pub1", "privateKey", "priv1"));
        IntentForResult started = chooseCardPayment(ordering);
        assertEquals(OrderingActivity.REQUEST_PAY_LIQPAY, started.requestCode);
        TestScheduler time = controlTime();

        PayLiqPayActivity liqPay = OrderJourney.build(PayLiqPayActivity.class, started.intent);
        WebView page = liqPay.findViewById(R.id.web_view);
        OrderJourney.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        String checkout = shadowOf(page).getLastLoadedUrl();
        assertTrue(checkout, checkout.startsWith("https://www.liqpay.ua/uk/checkout/"));
        loaded(page, checkout);
        // Declined: the status stays "failure" until the screen's ten minutes are up.
        time.advanceTimeBy(10, TimeUnit.MINUTES);
        OrderJourney.waitFor(liqPay::isFinishing);

        assertEquals(PayLiqPayActivity.STATUS_ERROR, returnResult(ordering, started, liqPay));
        assertPaymentError(ordering);
    }

    @Test
    public void yandexKassaCancelledByTheCheckoutLeavesTheOrderUnsent() throws Exception {
        Map<String, Object> yandex = map("mobileSdkKey", "key1", "shopId", "shop1", "secretKey", "secret1");
        OrderingActivity ordering = orderingWith("yandex", yandex);
        IntentForResult started = chooseCardPayment(ordering);
        assertEquals(OrderingActivity.REQUEST_PAY_YANDEX, started.requestCode);

        PayYandexKassaActivity kassa = OrderJourney.build(PayYandexKassaActivity.class, started.intent);
        IntentForResult tokenize = shadowOf(kassa).getNextStartedActivityForResult();
        Activity checkout = OrderJourney.build(
                Class.forName(tokenize.intent.getComponent().getClassName()).asSubclass(Activity.class), tokenize.intent);
        shadowOf(kassa).receiveResult(tokenize.intent, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        OrderJourney.waitFor(kassa::isFinishing);

        Dialog before = ShadowDialog.getLatestDialog();
        assertEquals(PayYandexKassaActivity.STATUS_CANCELED, returnResult(ordering, started, kassa));
        assertUnpaidSilently(ordering, before);
    }

    @Test
    public void yandexKassaAuthorizedByTheShopAnswersTheTokenisedPaymentUnpaid() throws Exception {
        OrderingActivity ordering = orderingWith("yandex", map("mobileSdkKey", "key1", "shopId", "shop1", "secretKey", "secret1"));
        IntentForResult started = chooseCardPayment(ordering);
        PayYandexKassaActivity kassa = OrderJourney.build(PayYandexKassaActivity.class, started.intent);
        // The payer completes the checkout: its token goes to YooKassa's API, which answers only HTTP Basic authorized requests.
        shadowOf(kassa).receiveResult(shadowOf(kassa).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("ru.yandex.money.android.sdk.PAYMENT_TOKEN", "token1"));
        OrderJourney.waitFor(kassa::isFinishing);

        assertEquals("canceled", returnResult(ordering, started, kassa));
        assertPaymentError(ordering);
    }

    @Test
    public void wayForPayDeclinedEndsInThePaymentError() throws Exception {
        OrderingActivity ordering = orderingWith("wayForPay",
                map("merchantLogin", "shop_example", "merchantSecretKey", "secret1", "merchantDomain", "shop.example"));
        chooseCardPayment(ordering);

        WebView page = ordering.findViewById(R.id.vw);
        OrderJourney.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("WayForPay"));
        // The payer leaves the declined payment's page: WayForPay's closing page starts loading.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://secure.wayforpay.com/closing", null);
        OrderJourney.waitFor(() -> latestMessageIs(ordering, R.string.payment_status_error));

        assertPaymentError(ordering);
    }

    @Test
    public void fondyFailedPaymentLeavesTheOrderUnsent() throws Exception {
        OrderingActivity ordering = orderingWith("fondy", map("merchant", 1396424L));
        IntentForResult started = chooseCardPayment(ordering);
        assertEquals(PayFondyActivity.class.getName(), started.intent.getComponent().getClassName());

        PayFondyActivity fondy = OrderJourney.build(PayFondyActivity.class, started.intent);
        ((EditText) fondy.findViewById(io.github.welvotec.fondy.R.id.ed_card_number)).setText("4111 1111 1111 1111");
        ((EditText) fondy.findViewById(io.github.welvotec.fondy.R.id.ed_validity)).setText("12/40");
        ((EditText) fondy.findViewById(io.github.welvotec.fondy.R.id.ed_cvv)).setText("123");
        ((EditText) fondy.findViewById(io.github.welvotec.fondy.R.id.ed_email)).setText("ann@example.com");
        ((EditText) fondy.findViewById(io.github.welvotec.fondy.R.id.ed_description)).setText("Order of rolls");
        // The month deleted, "/40" is refused as a date.
        EditText validity = fondy.findViewById(io.github.welvotec.fondy.R.id.ed_validity);
        validity.getText().delete(0, 2);
        fondy.findViewById(io.github.welvotec.fondy.R.id.btn_pay).performClick();
        OrderJourney.waitFor(() -> true);
        assertEquals(fondy.getString(io.github.welvotec.fondy.R.string.fondy_error_invalid_date), String.valueOf(validity.getError()));
        assertFalse(fondy.isFinishing());
        validity.setText("12/40");
        fondy.findViewById(io.github.welvotec.fondy.R.id.btn_pay).performClick();
        OrderJourney.waitFor(fondy::isFinishing);

        Dialog before = ShadowDialog.getLatestDialog();
        Intent result = shadowOf(fondy).getResultIntent();
        assertEquals(PayFondyActivity.RESULT_PAY_FAILURE, result.getIntExtra(PayFondyActivity.RESULT, -1));
        returnResult(ordering, started, fondy);
        assertUnpaidSilently(ordering, before);
    }

    @Test
    public void velvetecCancelledEndsInThePaymentError() throws Exception {
        OrderingActivity ordering = orderingWith("velvetec", map("payeeId", "payee1"));
        IntentForResult started = chooseCardPayment(ordering);
        assertEquals(CardPaymentActivity.class.getName(), started.intent.getComponent().getClassName());

        CardPaymentActivity velvetec = OrderJourney.build(CardPaymentActivity.class, started.intent);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(velvetec).getResultCode());
        returnResult(ordering, started, velvetec);

        assertPaymentError(ordering);
    }

    @Test
    public void uniPayDeclinedEndsInThePaymentError() throws Exception {
        OrderingActivity ordering = orderingWith("uniPay", map("merchantId", 5015, "secretKey", "secret1"));
        IntentForResult started = chooseCardPayment(ordering);
        assertEquals(PayUniPayActivity.class.getName(), started.intent.getComponent().getClassName());

        PayUniPayActivity uniPay = OrderJourney.build(PayUniPayActivity.class, started.intent);
        WebView page = uniPay.findViewById(R.id.web_view);
        OrderJourney.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://www.unipay.com/inapp?id="));
        // The card's 3-D Secure challenge, then the bank's handler page.
        WebViewClient browser = shadowOf(page).getWebViewClient();
        browser.onPageStarted(page, "https://acs.tbcbank.ge/Challenge", null);
        browser.onPageStarted(page, "https://ecommerce.ufc.ge/ecomm2/ClientHandler", null);
        OrderJourney.waitFor(uniPay::isFinishing);

        assertEquals(PayUniPayActivity.STATUS_ERROR, returnResult(ordering, started, uniPay));
        assertPaymentError(ordering);
    }

    @Test
    public void vivaWalletDeclinedEndsInThePaymentError() throws Exception {
        PayVivaWalletActivity viva = payWithVivaWallet();
        OrderingActivity ordering = (OrderingActivity) orderingScreen;

        assertEquals(PayVivaWalletActivity.STATUS_ERROR, returnResult(ordering, vivaStarted, viva));
        assertPaymentError(ordering);
    }

    @Test
    public void vivaWalletPaidPostsTheOrderAndShowsItAccepted() throws Exception {
        gateway("paid");
        PayVivaWalletActivity viva = payWithVivaWallet();
        OrderingActivity ordering = (OrderingActivity) orderingScreen;

        assertEquals("F", returnResult(ordering, vivaStarted, viva));
        OrderJourney.waitFor(() -> started(ordering).contains(OrderAcceptedActivity.class.getName()));
        assertEquals(1, poster.getState().getAsJsonArray("incoming_orders").size());
    }

    @Test
    public void cleverDeclinedEndsInThePaymentError() throws Exception {
        OrderingActivity ordering = orderingWith("clever", map("merchantLogin", "shop1", "merchantPass", "pass1"));
        IntentForResult started = chooseCardPayment(ordering);
        assertEquals(OrderingActivity.REQUEST_PAY_CLEVER, started.requestCode);
        TestScheduler time = controlTime();

        PayCleverActivity clever = OrderJourney.build(PayCleverActivity.class, started.intent);
        WebView page = clever.findViewById(R.id.web_view);
        String start = shadowOf(page).getLastLoadedUrl();
        assertTrue(start, start.startsWith("https://www.agroprombank.com/payments/PaymentStart?"));
        loaded(page, start);
        time.advanceTimeBy(10, TimeUnit.MINUTES);
        OrderJourney.waitFor(clever::isFinishing);

        assertEquals(PayCleverActivity.STATUS_ERROR, returnResult(ordering, started, clever));
        assertPaymentError(ordering);
    }

    @Test
    public void googlePayCancelledByTheSheetLeavesTheOrderUnsent() throws Exception {
        // A Google Pay app installed: the city's Google Pay button is offered.
        ResolveInfo wallet = new ResolveInfo();
        wallet.activityInfo = new ActivityInfo();
        wallet.activityInfo.packageName = "com.google.android.apps.walletnfcrel";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW).setPackage(wallet.activityInfo.packageName), wallet);
        set("settings/City/0/googlePayButtonEnable", true, false);
        OrderingActivity ordering = orderingWith("wayForPay",
                map("merchantLogin", "shop_example", "merchantSecretKey", "secret1", "merchantDomain", "shop.example"));
        // The check for Google Pay (io work) answers before the payer confirms, as a payer's pause lets it.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        View googlePay = paymentSheet(ordering).findViewById(R.id.item_google_pay);
        assertTrue(googlePay.isShown());
        googlePay.performClick();
        IntentForResult started = shadowOf(ordering).getNextStartedActivityForResult();

        PayWayForPayGpActivity gp = OrderJourney.build(PayWayForPayGpActivity.class, started.intent);
        OrderJourney.waitFor(gp::isFinishing);
        Dialog before = ShadowDialog.getLatestDialog();
        assertEquals(PayWayForPayGpActivity.STATUS_CANCEL, returnResult(ordering, started, gp));
        assertUnpaidSilently(ordering, before);
    }

    // --- steps ---

    private Activity orderingScreen;
    private IntentForResult vivaStarted;

    /** Viva Wallet chosen, its order created at the stand-in, the payer back on the result page. */
    private PayVivaWalletActivity payWithVivaWallet() throws Exception {
        OrderingActivity ordering = orderingWith("vivaWallet", map("merchantId", "merchant1", "secretKey", "secret1", "sourceCode", "1234"));
        orderingScreen = ordering;
        vivaStarted = chooseCardPayment(ordering);
        assertEquals(PayVivaWalletActivity.class.getName(), vivaStarted.intent.getComponent().getClassName());

        PayVivaWalletActivity viva = OrderJourney.build(PayVivaWalletActivity.class, vivaStarted.intent);
        WebView page = viva.findViewById(R.id.web_view);
        OrderJourney.waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        String checkout = shadowOf(page).getLastLoadedUrl();
        assertTrue(checkout, checkout.startsWith("https://www.vivapayments.com/web/checkout?ref="));
        shadowOf(page).getWebViewClient().onPageStarted(page,
                "https://www.vivapayments.com/web/checkout/result?s=" + checkout.substring(checkout.indexOf('=') + 1), null);
        OrderJourney.waitFor(viva::isFinishing);
        return viva;
    }

    /**
     * The city offers card payment through the given gateway; signed in, the app started, a roll in the
     * basket, the ordering screen opened as the basket's checkout opens it.
     */
    private OrderingActivity orderingWith(String gateway, Map<String, Object> settings) throws Exception {
        set("settings/cardPayment", true, false);
        set("settings/City/0/card", true, false);
        set("settings/City/0/cardPaymentSystem", map(gateway, settings), null);
        registerClient();
        Activity main = OrderJourney.menu();
        BasketUseCase basket = OrderJourney.kodein(BasketUseCase.class);
        for (Product product : ProductListSingleton.getInstance().getAllProducts()) {
            if ("Philadelphia roll".equals(product.getName())) {
                product.increaseQuantity();
                product.setAmount(product.getAmount() - 1);
                basket.addProduct(product, true);
            }
        }
        OrderingActivity ordering = OrderJourney.build(OrderingActivity.class, new Intent(main, OrderingActivity.class));
        OrderJourney.waitFor(() -> true);
        return ordering;
    }

    /** "Card" in the payment sheet: the gateway's screen it starts. */
    private IntentForResult chooseCardPayment(OrderingActivity ordering) throws Exception {
        paymentSheet(ordering).findViewById(R.id.fragmentCard).performClick();
        // The card price without discounts, then the note on card payment.
        answerYes();
        answerYes();
        OrderJourney.waitFor(() -> true);
        return shadowOf(ordering).getNextStartedActivityForResult();
    }

    /** Delivery to an address, the first time offered, confirm: the payment sheet. */
    private static Dialog paymentSheet(OrderingActivity ordering) throws Exception {
        ((EditText) ordering.findViewById(R.id.street)).setText("Central Street");
        ((EditText) ordering.findViewById(R.id.houseNumber)).setText("5");
        ordering.findViewById(R.id.time).performClick();
        PopupWindow times = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        times.getContentView().findViewById(R.id.btn_confirm).performClick();
        OrderJourney.waitFor(() -> true);
        ordering.findViewById(R.id.activityOrderingBtnConfirmation).performClick();
        answerYes();
        OrderJourney.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.fragmentCard) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Tells the gateway stand-in to answer "paid" or "unpaid" from now on. */
    private static void gateway(String answer) throws Exception {
        gateways.getOutputStream().write((answer + "\n").getBytes(StandardCharsets.UTF_8));
        gateways.getOutputStream().flush();
        assertEquals("ok", gatewayAnswers.readLine());
    }

    /** The positive button of the alert shown next. */
    private static void answerYes() throws Exception {
        OrderJourney.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing();
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The gateway screen's result handed to the ordering screen; its "status" extra. */
    private static String returnResult(OrderingActivity ordering, IntentForResult started, Activity gateway) throws Exception {
        Intent result = shadowOf(gateway).getResultIntent();
        shadowOf(ordering).receiveResult(started.intent, shadowOf(gateway).getResultCode(), result);
        OrderJourney.waitFor(() -> true);
        return result == null ? null : result.getStringExtra("status");
    }

    /** The gateway's page has loaded in the screen's WebView (Robolectric's WebView loads nothing itself). */
    private static void loaded(WebView page, String url) {
        shadowOf(page).getWebViewClient().onPageFinished(page, url);
    }

    /** RxJava's timers under the test's clock, and its io work run at once. */
    private static TestScheduler controlTime() {
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        return time;
    }

    private void assertPaymentError(OrderingActivity ordering) {
        assertTrue(latestMessageIs(ordering, R.string.payment_status_error));
        assertNoOrder(ordering);
    }

    private void assertUnpaidSilently(OrderingActivity ordering, Dialog before) {
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNoOrder(ordering);
    }

    private void assertNoOrder(OrderingActivity ordering) {
        assertFalse(ordering.isFinishing());
        assertFalse(poster.getState().has("incoming_orders") && poster.getState().getAsJsonArray("incoming_orders").size() > 0);
        assertFalse(started(ordering).contains(OrderAcceptedActivity.class.getName()));
    }

    private final List<String> started = new ArrayList<>();

    /** The screens the ordering screen has started so far. */
    private List<String> started(OrderingActivity ordering) {
        for (Intent next; (next = shadowOf(ordering).getNextStartedActivity()) != null; ) started.add(next.getComponent().getClassName());
        return started;
    }

    private static boolean latestMessageIs(Activity activity, int message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && OrderJourney.textsIn(dialog.getWindow().getDecorView())
                .contains(activity.getString(message));
    }

    /** The signed-in user as the Poster back end knows them after sign-up. */
    private void registerClient() {
        if (!poster.getState().has("clients")) poster.getState().add("clients", new JsonArray());
        JsonArray clients = poster.getState().getAsJsonArray("clients");
        JsonObject client = new JsonObject();
        client.addProperty("client_id", "1");
        client.addProperty("firstname", "Ann");
        client.addProperty("lastname", "Lee");
        client.addProperty("phone_number", OrderJourney.PHONE.replaceAll("[^0-9]", ""));
        client.addProperty("client_groups_id", "");
        client.addProperty("client_groups_discount", "0");
        client.addProperty("email", "ann@example.com");
        client.addProperty("birthday", "1990-01-01");
        client.addProperty("city", "Kyiv");
        client.addProperty("card_number", "");
        client.addProperty("bonus", "0");
        client.addProperty("total_payed_sum", "0");
        clients.add(client);
        restore.add(() -> clients.remove(client));
    }

    private void set(String path, Object value, Object before) {
        DatabaseReference ref = root.child(path);
        RxFirebaseDatabase.setValue(ref, value).blockingAwait();
        restore.add(() -> RxFirebaseDatabase.setValue(ref, before).blockingAwait());
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
