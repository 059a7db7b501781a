package com.galmevio.shifu.view.fragment.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.AccountJourney;
import com.galmevio.shifu.OrderJourney;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.view.activity.impl.OrderAcceptedActivity;
import com.galmevio.shifu.view.activity.impl.OrderingActivity;
import com.galmevio.shifu.view.activity.impl.OrderingJobsTest;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubserver.PosterStubServer;

/**
 * Job "order history": the settings tab of a signed-in customer opens MyOrdersFragment with the
 * orders the Poster stub server keeps for the customer, and "repeat" puts an order into the
 * basket; an order placed in the app shows no price and repeats at the menu's price; then how the
 * back end's closed and incoming orders become history rows.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersJobsTest {

    private static PosterStubServer server;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    @BeforeClass
    public static void startStubServer() throws Exception {
        server = OrderJourney.startServer();
    }

    @AfterClass
    public static void stopStubServer() {
        if (server != null) server.stop();
    }

    @Before
    public void signedInWithAClosedOrder() {
        AccountJourney.addClient(server, "9", "380931112233", "Petro", "Koval");
        IPreferencesManager preferences = OrderJourney.kodein(IPreferencesManager.class);
        preferences.setUserNumber("380931112233");
        preferences.setUserIdIiko("9");
        preferences.setUserId(9);
        // Two Philadelphia rolls, 249.00 each, closed yesterday at spot 1.
        server.getState().add("transactions", JsonParser.parseString("[{\"transaction_id\":\"501\",\"client_id\":\"9\","
                + "\"spot_id\":\"1\",\"status\":\"2\",\"payed_sum\":\"49800\",\"date_close\":\"" + daysAgo(1) + "\","
                + "\"products\":[{\"product_id\":\"1\",\"product_name\":\"Philadelphia roll\",\"num\":\"2\",\"product_sum\":\"49800\"}]}]"));
    }

    @After
    public void tearDown() {
        AccountJourney.closeAll();
        server.getState().remove("clients");
        server.getState().remove("transactions");
        server.getState().remove("incoming_orders");
    }

    private String daysAgo(int days) {
        return format.format(new Date(System.currentTimeMillis() - days * 24L * 60 * 60 * 1000));
    }

    /** The started app's settings tab → order history, shown with one order; its row. */
    private static View historyRow() throws Exception {
        Activity main = AccountJourney.launch();
        AccountJourney.openSettings(main);
        AccountJourney.click(main.findViewById(R.id.tvMyOrders));
        OrderJourney.waitFor(() -> OrderJourney.shown(main) instanceof MyOrdersFragment
                && main.findViewById(R.id.myOrderRecycler) != null
                && ((RecyclerView) main.findViewById(R.id.myOrderRecycler)).getChildCount() == 1);
        return ((RecyclerView) main.findViewById(R.id.myOrderRecycler)).getChildAt(0);
    }

    /** Expands the order's row and taps "repeat". */
    private static void repeat(View row) throws Exception {
        RecyclerView list = (RecyclerView) row.getParent();
        AccountJourney.click(row.findViewById(R.id.ll_order_header));
        OrderJourney.waitFor(() -> true);
        View expanded = list.getChildAt(0);
        assertEquals(View.VISIBLE, expanded.findViewById(R.id.ll_order_products).getVisibility());
        AccountJourney.click(expanded.findViewById(R.id.btn_repeat_order));
    }

    @Test
    public void historyShowsTheBackEndsOrdersAndRepeatsOne() throws Exception {
        View row = historyRow();
        assertEquals(row.getContext().getString(R.string.delivery_history_status_closed),
                ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_order_price)).getText().toString().startsWith("498"));
        repeat(row);

        BasketUseCase basket = OrderJourney.kodein(BasketUseCase.class);
        assertEquals(1, basket.getProductList().size());
        assertEquals("1", basket.getProductList().get(0).getId());
        assertEquals(2, basket.getProductList().get(0).getAmount());
    }

    @Test
    public void anOrderPlacedInTheAppShowsNoPriceAndRepeatsAtTheMenusPrice() throws Exception {
        OrderingActivity ordering = OrderJourney.openOrdering("Philadelphia roll");
        OrderingJobsTest.placeCashDeliveryOrder(ordering);
        OrderJourney.next(ordering, OrderAcceptedActivity.class);
        AccountJourney.closeAll();
        View row = historyRow();
        assertEquals("", ((TextView) row.findViewById(R.id.tv_order_price)).getText().toString());
        repeat(row);
        assertEquals(249.0, OrderJourney.kodein(BasketUseCase.class).getTotalSumForOrdering().doubleValue(), 0.001);
    }

    @Test
    public void closedAndIncomingOrdersOfTheCustomerMakeTheHistoryNewestFirst() throws Exception {
        JsonArray incoming = JsonParser.parseString("[{\"incoming_order_id\":\"31\",\"client_id\":\"9\",\"spot_id\":\"1\",\"status\":\"0\","
                + "\"created_at\":\"" + daysAgo(0) + "\",\"products\":[{\"product_id\":\"2\",\"count\":\"3\"}]},"
                + "{\"incoming_order_id\":\"32\",\"client_id\":\"10\",\"spot_id\":\"1\",\"status\":\"0\","
                + "\"created_at\":\"" + daysAgo(0) + "\",\"products\":[{\"product_id\":\"1\",\"count\":\"1\"}]}]").getAsJsonArray();
        server.getState().add("incoming_orders", incoming);
        AccountJourney.launch();

        List<MyOrdersParentModel> history = new ArrayList<>();
        OrderJourney.kodein(IDataRepository.class).getMyOrders("380931112233").subscribe(orders -> { history.addAll(orders); });
        OrderJourney.waitFor(() -> !history.isEmpty());

        assertEquals(2, history.size());
        MyOrdersParentModel open = history.get(0);
        assertEquals("31", open.getOrderId());
        assertEquals("NEW", open.getStatus());
        assertEquals("California roll", open.getProductList().get(0).getName());
        assertEquals(3, open.getProductList().get(0).getAmount());
        MyOrdersParentModel closed = history.get(1);
        assertEquals("501", closed.getOrderId());
        assertEquals("CLOSED", closed.getStatus());
        assertEquals(498.0, closed.getPrice(), 0.001);
        assertEquals(249.0, closed.getProductList().get(0).getProductPrice(), 0.001);
        assertEquals(2, closed.getProductList().get(0).getAmount());
    }
}
