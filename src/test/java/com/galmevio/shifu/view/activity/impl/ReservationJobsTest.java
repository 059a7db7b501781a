package com.galmevio.shifu.view.activity.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import android.app.AlertDialog;

import com.galmevio.shifu.R;
import com.galmevio.shifu.ScreensJourney;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.view.fragment.impl.ReservationAcceptedFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stubserver.PosterStubServer;

/**
 * Job "reserve a table": the settings page opens ReservationTableActivity; the point, a time of
 * its working hours, a duration and the guests give the back end's free tables, and the one
 * chosen is booked (stub server). Then the form's checks.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationJobsTest {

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
        for (String name : new String[]{"clients", "tables", "reservations"}) server.getState().remove(name);
    }

    private static ReservationTableActivity openReservation() throws Exception {
        ScreensJourney.set("settings/appSettings/reservationTable", true);
        Activity main = ScreensJourney.launch();
        ScreensJourney.openSettings(main);
        main.findViewById(R.id.tvReservation).performClick();
        return ScreensJourney.next(main, ReservationTableActivity.class);
    }

    /** Confirms the time picker's first offer. */
    private static void pickFirst(Activity screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        PopupWindow picker = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.btn_confirm).performClick();
        ScreensJourney.waitFor(() -> !picker.isShowing());
    }

    @Test
    public void aFreeTableIsBookedAtTheBackEnd() throws Exception {
        ScreensJourney.signIn(server);
        ScreensJourney.set("settings/City/0/deliveryTerminals", new Gson().fromJson(
                "[{\"id\":\"1\",\"address\":\"1 Market Square\",\"active\":true,\"storagesIds\":[\"1\"]}]", Object.class));
        ScreensJourney.kodein(IPreferencesManager.class).setPointStoreId("1");
        server.getState().add("tables", JsonParser.parseString("["
                + "{\"table_id\":\"11\",\"spot_id\":\"1\",\"hall_id\":\"1\",\"table_num\":\"5\",\"table_capacity\":\"4\"},"
                + "{\"table_id\":\"12\",\"spot_id\":\"1\",\"hall_id\":\"1\",\"table_num\":\"6\",\"table_capacity\":\"6\"}]"));
        ReservationTableActivity screen = openReservation();

        ((EditText) screen.findViewById(R.id.et_person_count)).setText("3");
        ((EditText) screen.findViewById(R.id.et_comment)).setText("By the window");
        pickFirst(screen, R.id.btn_date);
        pickFirst(screen, R.id.btn_duration);
        assertTrue(screen.findViewById(R.id.btn_reservation_bg).isEnabled());
        // Table 6 is booked by someone else from a minute ago for the whole day.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 60000));
        server.getState().add("reservations", JsonParser.parseString(
                "[{\"table_id\":\"12\",\"spot_id\":\"1\",\"duration\":\"86400\",\"date_reservation\":\"" + now + "\"}]"));

        screen.findViewById(R.id.btn_reservation_bg).performClick();
        ScreensJourney.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getChildCount() > 0);
        ListView tables = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(1, tables.getChildCount());
        String row = ((TextView) tables.getChildAt(0).findViewById(R.id.text)).getText().toString();
        assertTrue(row, row.startsWith("5(4 "));
        tables.getChildAt(0).performClick();

        ScreensJourney.waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ReservationAcceptedFragment);
        JsonArray reservations = server.getState().getAsJsonArray("reservations");
        assertEquals(2, reservations.size());
        JsonObject booked = reservations.get(1).getAsJsonObject();
        assertEquals("11", booked.get("table_id").getAsString());
        assertEquals("3", booked.get("guests_count").getAsString());
        assertEquals("3600", booked.get("duration").getAsString());
        assertEquals("By the window", booked.get("comment").getAsString());
        assertEquals("+" + ScreensJourney.PHONE, "+" + booked.get("phone").getAsString().replaceAll("[^0-9]", ""));
    }

    @Test
    public void withoutAPointNothingCanBeAskedFor() throws Exception {
        ReservationTableActivity screen = openReservation();
        ((EditText) screen.findViewById(R.id.et_person_count)).setText("2");
        assertFalse(screen.findViewById(R.id.btn_reservation_bg).isEnabled());

        screen.findViewById(R.id.btn_date).performClick();
        Dialog message = ShadowDialog.getLatestDialog();
        assertTrue(message != null && message.isShowing());
        assertEquals(screen.getString(R.string.fragment_reservation_select_point_msg),
                ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
