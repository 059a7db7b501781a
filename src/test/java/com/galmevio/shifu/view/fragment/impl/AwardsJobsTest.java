package com.galmevio.shifu.view.fragment.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.ScreensJourney;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.AwardInfo;
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.AwardsInfo;
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardsInfo;
import com.galmevio.shifu.data.utils.AwardsUtil;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import durdinapps.rxfirebase2.RxFirebaseDatabase;
import stubserver.PosterStubServer;

/**
 * Job "awards": the start counts the awards the customer's closed Poster orders earned
 * (/awards/info) and stores them (/awards/users); the settings page opens the awards screen with
 * them and a tap tells what an award is for. Then the counting rules of AwardsUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardsJobsTest {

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
        server.getState().remove("clients");
        server.getState().remove("transactions");
    }

    @Test
    public void closedOrdersEarnAwardsShownFromSettings() throws Exception {
        ScreensJourney.signIn(server);
        ScreensJourney.set("settings/appSettings/awardsEnable", true);
        ScreensJourney.set("awards/info", new Gson().fromJson(
                "{\"startDate\":0,\"availableAwards\":[{\"id\":\"1\",\"info\":\"300\",\"type\":\"min_sum\"}]}", Object.class));
        ScreensJourney.set("awards/users/" + ScreensJourney.PHONE, null);
        // Two orders closed at spot 1: 498.00 earns the award of orders above 300, 200.00 does not.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String twoDaysAgo = format.format(new Date(System.currentTimeMillis() - 2 * 86400000L));
        String yesterday = format.format(new Date(System.currentTimeMillis() - 86400000L));
        server.getState().add("transactions", JsonParser.parseString("["
                + "{\"transaction_id\":\"601\",\"client_id\":\"7\",\"spot_id\":\"1\",\"status\":\"2\",\"payed_sum\":\"49800\",\"date_close\":\"" + twoDaysAgo + "\",\"products\":[]},"
                + "{\"transaction_id\":\"602\",\"client_id\":\"7\",\"spot_id\":\"1\",\"status\":\"2\",\"payed_sum\":\"20000\",\"date_close\":\"" + yesterday + "\",\"products\":[]}]"));

        Activity main = ScreensJourney.launch();
        ScreensJourney.openSettings(main);
        main.findViewById(R.id.tvAwards).performClick();
        ScreensJourney.waitFor(() -> ScreensJourney.shown(main) instanceof AwardsFragment
                && main.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildCount() == 1);

        assertEquals(main.getString(R.string.awards_available, 1), ((TextView) main.findViewById(R.id.tv_awards_count)).getText().toString());
        Map<?, ?> stored = (Map<?, ?>) RxFirebaseDatabase.observeSingleValueEvent(FirebaseDatabase.getInstance().getReference()
                .child("awards/users/" + ScreensJourney.PHONE)).blockingGet().getValue();
        assertEquals(1, ((Number) stored.get("balance")).intValue());

        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        ScreensJourney.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ScreensJourney.textsOf(main).toString(),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                        .equals(main.getString(R.string.award_1)));
    }

    @Test
    public void onlyClosedOrdersAfterTheStartAboveTheSumCountAndEachOnlyOnce() {
        AwardsInfo info = new AwardsInfo(1000L, Collections.singletonList(new AwardInfo("1", "300", AwardsUtil.AWARD_TYPE_MIN_SUM)),
                Collections.emptyMap());
        List<MyOrdersParentModel> orders = new ArrayList<>(Arrays.asList(
                order(2000L, 500.0, "CLOSED"),
                order(1000L, 900.0, "CLOSED"),     // placed at the start: not counted
                order(3000L, 300.0, "CLOSED"),     // not above the sum
                order(4000L, 800.0, "CANCELLED"),
                order(5000L, 301.0, "CLOSED")));

        UserAwardsInfo user = AwardsUtil.Companion.calculateAwards(info, new UserAwardsInfo(), orders);
        assertEquals(2, user.getBalance());
        assertEquals(2, user.getCounts().get(0).getCount());
        assertEquals(5000L, user.getCounts().get(0).getLastUsedOrderDate());

        // The next start sees the same orders and one new: only the new one counts.
        orders.add(order(6000L, 450.0, "CLOSED"));
        AwardsUtil.Companion.calculateAwards(info, user, orders);
        assertEquals(3, user.getBalance());
    }

    @Test
    public void aWeeklyAwardForEveryOrderAndACategoryAwardOfTwoCategoriesOncePerOrder() {
        Product roll = new Product();
        roll.setId("p1");
        Product pizza = new Product();
        pizza.setId("p2");
        ProductListSingleton catalogue = ProductListSingleton.getInstance();
        ArrayMap<String, ArrayList<Product>> before = catalogue.getProductList();
        ArrayMap<String, ArrayList<Product>> categories = new ArrayMap<>();
        categories.put("c1", new ArrayList<>(Collections.singletonList(roll)));
        categories.put("c2", new ArrayList<>(Collections.singletonList(pizza)));
        catalogue.setProductList(categories);
        try {
            MyOrdersParentModel pizzaOnly = order(2000L, 100.0, "CLOSED");
            pizzaOnly.setProductList(Collections.singletonList(pizza));
            MyOrdersParentModel both = order(3000L, 100.0, "CLOSED");
            both.setProductList(Arrays.asList(roll, pizza));
            AwardsInfo info = new AwardsInfo(1000L, Arrays.asList(new AwardInfo("1", "1", AwardsUtil.AWARD_TYPE_FREQUENCY),
                    new AwardInfo("2", "c1,c2", AwardsUtil.AWARD_TYPE_CATEGORY)), Collections.emptyMap());

            UserAwardsInfo user = AwardsUtil.Companion.calculateAwards(info, new UserAwardsInfo(), Arrays.asList(pizzaOnly, both));

            assertEquals(2, user.getCounts().get(0).getCount());
            assertEquals(2, user.getCounts().get(1).getCount());
            assertEquals(4, user.getBalance());
        } finally {
            catalogue.setProductList(before);
        }
    }

    private static MyOrdersParentModel order(long date, double price, String status) {
        MyOrdersParentModel order = new MyOrdersParentModel();
        order.setDate(date);
        order.setPrice(price);
        order.setStatus(status);
        return order;
    }
}
