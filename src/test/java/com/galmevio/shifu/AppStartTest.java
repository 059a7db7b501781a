package com.galmevio.shifu;

import static com.galmevio.shifu.AppStartRun.dialogMessage;
import static com.galmevio.shifu.AppStartRun.launch;
import static com.galmevio.shifu.AppStartRun.menuShown;
import static com.galmevio.shifu.AppStartRun.textsOf;
import static com.galmevio.shifu.AppStartRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.data.preference.impl.PreferencesManager;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.activity.impl.AppBlockedActivity;
import com.galmevio.shifu.view.utils.constants.Constants;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.PosterStubServer;

/**
 * The start's branches (set-up as in AppStartRun): the menu from the stub data, the three outcomes
 * of the /updateControl version check, and the city and pickup point chosen from /settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static PosterStubServer server;

    private final DatabaseReference root = FirebaseDatabase.getInstance().getReference();
    private final List<Runnable> restore = new ArrayList<>();

    @BeforeClass
    public static void startStubServer() throws Exception {
        server = AppStartRun.startServer();
    }

    @AfterClass
    public static void stopStubServer() {
        if (server != null) server.stop();
    }

    @After
    public void restoreDatabase() {
        AppStartRun.closeAll();
        for (Runnable r : restore) r.run();
    }

    @Test
    public void startReachesTheMenuWithTheStubData() throws Exception {
        Activity activity = launch();
        waitFor(() -> menuShown(activity) && textsOf(activity).contains("Philadelphia roll"));

        List<String> texts = textsOf(activity);
        assertTrue(texts.toString(), texts.contains("Rolls") && texts.contains("Pizza") && texts.contains("Drinks"));
    }

    @Test
    public void blockedAppOpensTheBlockedScreen() throws Exception {
        set("updateControl/blockApp", true, false);
        Activity activity = launch();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppBlockedActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(menuShown(activity));

        Activity blocked = Robolectric.buildActivity(AppBlockedActivity.class, next).setup().get();
        blocked.findViewById(R.id.btnClose).performClick();
        assertTrue(blocked.isFinishing());
    }

    @Test
    public void newerVersionAsksToUpdate() throws Exception {
        set("updateControl/android", "9.9", "1.1");
        set("updateControl/descriptionAndroid", "Faster menu", "");
        Activity activity = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        String message = dialogMessage(ShadowDialog.getLatestDialog());
        assertTrue(message, message.startsWith(activity.getString(R.string.please_update_yours_app)));
        assertTrue(message, message.endsWith("Faster menu"));
        assertFalse(menuShown(activity));

        // No update address in the shipped data: Refresh opens the store page.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> true);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString(), view.getDataString().startsWith("https://play.google.com/store/apps/details"));
    }

    @Test
    public void cachedMenuShowsWithTheServerDown() throws Exception {
        set("settings/appSettings/cacheServerData", true, false);
        // Pepperoni's extras on the lemonade too: the cache keeps them for both.
        JsonArray products = server.getState().getAsJsonArray("products");
        products.get(4).getAsJsonObject().add("group_modifications", products.get(3).getAsJsonObject().get("group_modifications"));
        Activity online = launch();
        waitFor(() -> menuShown(online) && textsOf(online).contains("Philadelphia roll"));
        AppStartRun.closeAll();
        server.stop();
        try {
            Activity offline = launch();
            waitFor(() -> menuShown(offline) && textsOf(offline).contains("Philadelphia roll"));
            List<Product> cached = new ArrayList<>();
            for (List<Product> category : ProductListSingleton.getInstance().getProductList().values()) cached.addAll(category);
            for (String id : new String[]{"4", "5"}) {
                Product product = cached.stream().filter(p -> p.getId().equals(id)).findFirst().get();
                assertEquals(id, 2, product.getGroupModifiers().get(0).getModifiers().size());
            }
        } finally {
            server = AppStartRun.startServer();
        }
    }

    @Test
    public void errorMessageIsShown() throws Exception {
        set("updateControl/androidErrorMessage", "We are closed for maintenance", "");
        Activity activity = launch();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        assertEquals("We are closed for maintenance", dialogMessage(ShadowDialog.getLatestDialog()));
        assertFalse(menuShown(activity));
    }

    @Test
    public void savedCityAndPickupPointAreChosenFromSettings() throws Exception {
        String city = "{\"name\":\"%s\",\"spot_id\":\"%s\",\"address\":\"1 Central Street\",\"lat\":50.45,\"long\":30.52,"
                + "\"orderAvailable\":true,\"showDeliveryInfo\":true,\"isCallMeCheckBoxEnabled\":false,"
                + "\"delivery\":0,\"deliveryLimit\":0,\"deliveryFreeLimit\":500,\"orderLimit\":0,"
                + "\"telegramSettings\":{\"token\":\"\",\"id\":\"\"},"
                + "\"workingHours\":[{\"dayNumber\":0,\"begin\":\"00:00\",\"end\":\"23:59\"}]%s}";
        String terminals = ",\"deliveryTerminals\":[{\"id\":\"1\",\"address\":\"1 Market Square\",\"active\":true,\"storagesIds\":[\"1\"]},"
                + "{\"id\":\"2\",\"address\":\"2 Market Square\",\"active\":true,\"storagesIds\":[\"2\"]}]";
        Object twoCities = new Gson().fromJson("[" + String.format(city, "Kyiv", "1", "") + ","
                + String.format(city, "Lviv", "5", terminals) + "]", Object.class);
        Object before = RxFirebaseDatabase.observeSingleValueEvent(root.child("settings/City")).blockingGet().getValue();
        set("settings/City", twoCities, before);

        // The user chose Lviv and its second pickup point earlier.
        PreferencesManager preferences = PreferencesManager.getInstance();
        preferences.initialize(RuntimeEnvironment.getApplication());
        preferences.setUserCityName("Lviv");
        preferences.setPointStoreId("2");

        Activity activity = launch();
        waitFor(() -> menuShown(activity) && textsOf(activity).contains("Philadelphia roll"));

        Constants constants = Constants.Companion.getInstance();
        assertEquals("5", constants.getSpotId());
        assertEquals("2", constants.getSelectedTerminal().getId());
        assertEquals("2", preferences.getPointStoreId());
        // The menu of pickup point 2: no pizza there (stubs/poster-menu.json).
        List<String> texts = textsOf(activity);
        assertTrue(texts.toString(), !texts.contains("Pizza") && texts.contains("Drinks"));
    }

    private void set(String path, Object value, Object before) {
        DatabaseReference ref = root.child(path);
        RxFirebaseDatabase.setValue(ref, value).blockingAwait();
        restore.add(() -> RxFirebaseDatabase.setValue(ref, before).blockingAwait());
    }
}
