package com.galmevio.shifu.presenter.impl;

import static com.galmevio.shifu.OrderJourney.kodein;
import static com.galmevio.shifu.OrderJourney.openOrdering;
import static com.galmevio.shifu.OrderJourney.textsIn;
import static com.galmevio.shifu.OrderJourney.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.galmevio.shifu.OrderJourney;
import com.galmevio.shifu.R;
import com.galmevio.shifu.view.activity.impl.OrderingActivity;
import com.galmevio.shifu.view.utils.constants.Constants;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.PosterStubServer;

/**
 * The rules the ordering screen rests on (OrderingActivityPresenter): the validation branches
 * and the messages they show, and the totals with delivery and the pickup discount.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    private static PosterStubServer server;
    private Constants constants;
    private double delivery, freeLimit, pickupDiscount;

    @BeforeClass
    public static void startServer() throws Exception {
        server = OrderJourney.startServer();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    @After
    public void close() {
        if (constants != null) {
            constants.setDelivery(delivery);
            constants.setDeliveryFreeLimit(freeLimit);
            constants.setPickupDiscount(pickupDiscount);
        }
        OrderJourney.closeAll();
    }

    /** Clicks a ButterKnife-bound view and returns the texts of the dialog it opens. */
    private static List<String> dialogAfterClicking(OrderingActivity ordering, int id) throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        ordering.findViewById(id).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = textsIn(dialog.getWindow().getDecorView());
        dialog.dismiss();
        waitFor(() -> true);
        return texts;
    }

    @Test
    public void confirmingShowsWhatIsMissingFirst() throws Exception {
        OrderingActivity ordering = openOrdering("Philadelphia roll");
        String chooseTime = RuntimeEnvironment.getApplication().getString(R.string.choose_the_time);
        String enterAddress = RuntimeEnvironment.getApplication().getString(R.string.enter_the_shipping_address);
        String noPoints = RuntimeEnvironment.getApplication().getString(R.string.dialog_error_delivery_points);

        // No time: the time comes first, whatever else is missing.
        ordering.findViewById(R.id.btnDelivery).performClick();
        waitFor(() -> true);
        List<String> shown = dialogAfterClicking(ordering, R.id.activityOrderingBtnConfirmation);
        assertTrue(shown.toString(), shown.contains(chooseTime));

        // Delivery without a street.
        pickTime(ordering);
        shown = dialogAfterClicking(ordering, R.id.activityOrderingBtnConfirmation);
        assertTrue(shown.toString(), shown.contains(enterAddress));

        // Pickup in a city without pickup points.
        ordering.findViewById(R.id.btnPickup).performClick();
        waitFor(() -> true);
        pickTime(ordering);
        shown = dialogAfterClicking(ordering, R.id.activityOrderingBtnConfirmation);
        assertTrue(shown.toString(), shown.contains(noPoints));
    }

    private static void pickTime(OrderingActivity ordering) throws Exception {
        ordering.findViewById(R.id.time).performClick();
        waitFor(() -> true);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> true);
    }

    @Test
    public void deliveryIsAddedBelowTheFreeLimitAndPickupGetsItsDiscount() throws Exception {
        OrderingActivity ordering = openOrdering("Philadelphia roll");
        OrderingActivityPresenter presenter = kodein(OrderingActivityPresenter.class);
        constants = kodein(Constants.class);
        delivery = constants.getDelivery();
        freeLimit = constants.getDeliveryFreeLimit();
        pickupDiscount = constants.getPickupDiscount();
        constants.setDelivery(50);
        constants.setDeliveryFreeLimit(500);
        constants.setPickupDiscount(10);

        ordering.findViewById(R.id.btnDelivery).performClick();
        waitFor(() -> true);
        assertEquals(249 + 50, presenter.getFinalSum(), 0.001);

        constants.setDeliveryFreeLimit(200);
        assertEquals(249, presenter.getFinalSum(), 0.001);

        ordering.findViewById(R.id.btnPickup).performClick();
        waitFor(() -> true);
        assertEquals(249 * 0.9, presenter.getFinalSum(), 0.001);
        TextView total = ordering.findViewById(R.id.totalSum);
        waitFor(() -> total.getText().toString().startsWith("224,10"));
    }
}
