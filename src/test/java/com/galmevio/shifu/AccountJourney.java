package com.galmevio.shifu;

import android.app.Activity;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import durdinapps.rxfirebase2.RxFirebaseDatabase;
import stubserver.PosterStubServer;

/**
 * The steps of the account tests from the app's start: the menu for an unknown user, the
 * settings tab, a customer known to the Poster stub server, database values changed for a test.
 */
public class AccountJourney {

    private static final List<Runnable> restore = new ArrayList<>();

    /** The app started (nobody signed in) and the menu shown; the customers it mirrors to /clients are dropped afterwards. */
    public static Activity launch() throws Exception {
        keep("clients");
        Activity activity = AppStartRun.launch();
        AppStartRun.waitFor(() -> AppStartRun.menuShown(activity));
        return activity;
    }

    /** Clicks the settings tab of the main screen and waits for the settings page. */
    public static void openSettings(Activity main) throws Exception {
        main.findViewById(R.id.tabSettings).performClick();
        AppStartRun.waitFor(() -> OrderJourney.shown(main) != null
                && OrderJourney.shown(main).getClass().getSimpleName().equals("SettingsFragment")
                && OrderJourney.shown(main).getView() != null);
    }

    /** Clicks the view, ButterKnife's click gate set back first (AppStartRun.clicksEnabled). */
    public static void click(View view) throws Exception {
        AppStartRun.clicksEnabled();
        view.performClick();
    }

    /** A client the back end knows (Poster field names), stored in the stub server. */
    public static JsonObject addClient(PosterStubServer server, String id, String phoneDigits, String firstName, String lastName) {
        JsonObject client = new JsonObject();
        client.addProperty("client_id", id);
        client.addProperty("phone_number", phoneDigits);
        client.addProperty("firstname", firstName);
        client.addProperty("lastname", lastName);
        client.addProperty("email", "");
        client.addProperty("birthday", "1990-03-07");
        client.addProperty("bonus", "0");
        client.addProperty("total_payed_sum", "0");
        client.addProperty("client_groups_discount", "5");
        if (!server.getState().has("clients")) server.getState().add("clients", new JsonArray());
        server.getState().getAsJsonArray("clients").add(client);
        return client;
    }

    /** Sets a database value for this test; closeAll() puts the old one back. */
    public static void set(String path, Object value) {
        keep(path);
        RxFirebaseDatabase.setValue(FirebaseDatabase.getInstance().getReference().child(path), value).blockingAwait();
    }

    private static void keep(String path) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child(path);
        DataSnapshot old = RxFirebaseDatabase.observeSingleValueEvent(ref).blockingGet();
        Object before = old == null ? null : old.getValue();
        restore.add(() -> RxFirebaseDatabase.setValue(ref, before).blockingAwait());
    }

    /**
     * Closes the screens, signs out of the auth stand-in and restores the database values; the main
     * screen's first fragment (kept for the process, set by screens that send the user away) is the
     * menu again, as in a new process.
     */
    public static void closeAll() {
        OrderJourney.closeAll();
        com.galmevio.shifu.view.activity.impl.MainActivity.FirstFragmentIdHolder.setFirstFragmentId(
                com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory.MENU);
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
        for (int i = restore.size() - 1; i >= 0; i--) restore.get(i).run();
        restore.clear();
    }
}
