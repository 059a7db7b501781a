package com.galmevio.shifu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import durdinapps.rxfirebase2.RxFirebaseDatabase;
import stubserver.PosterStubServer;

/**
 * The steps of the loyalty, notification and other-screen tests from the app's start: the menu,
 * the settings tab, a screen the app asked to start, database values changed for one test.
 */
public class ScreensJourney {

    private static final List<Runnable> restore = new ArrayList<>();
    private static final List<ActivityController<?>> started = new ArrayList<>();

    public static PosterStubServer startServer() throws Exception {
        return AppStartRun.startServer();
    }

    /** The app started and its menu shown. */
    public static Activity launch() throws Exception {
        Activity activity = launch(new Intent(Intent.ACTION_MAIN));
        AppStartRun.waitFor(() -> AppStartRun.textsOf(activity).contains("Philadelphia roll"));
        return activity;
    }

    /** Leaves the screen (paused and stopped), as the home button does. */
    public static void leave(Activity activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) controller.pause().stop();
        }
    }

    /** The app started from an intent (a tapped notification): MainActivity through the splash. */
    public static Activity launch(Intent intent) throws Exception {
        AppStartRun.clicksEnabled();
        AppStartRun.installContentProviders();
        Activity activity = build(MainActivity.class, intent);
        AppStartRun.waitFor(() -> AppStartRun.menuShown(activity));
        return activity;
    }

    /** Clicks the settings tab of the main screen and waits for the settings page. */
    public static void openSettings(Activity main) throws Exception {
        main.findViewById(R.id.tabSettings).performClick();
        waitFor(() -> shown(main) != null && shown(main).getClass().getSimpleName().equals("SettingsFragment")
                && shown(main).getView() != null);
    }

    /** The fragment in the main screen's container. */
    public static Fragment shown(Activity main) {
        return ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.mainContainer);
    }

    /** Starts the activity the screen asked for (its next started intent), as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return build(type, intent);
    }

    public static <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        AppStartRun.waitFor(condition);
    }

    public static List<String> textsOf(Activity activity) {
        return AppStartRun.textsOf(activity);
    }

    /** Sets a database value for this test; closeAll() puts the old one back. */
    public static void set(String path, Object value) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child(path);
        DataSnapshot old = RxFirebaseDatabase.observeSingleValueEvent(ref).blockingGet();
        Object before = old == null ? null : old.getValue();
        RxFirebaseDatabase.setValue(ref, value).blockingAwait();
        restore.add(() -> RxFirebaseDatabase.setValue(ref, before).blockingAwait());
    }

    public static final String PHONE = "380671234567";

    /** The stub server's port (the Poster domain of the settings). */
    public static String port() {
        return System.getProperty("poster.stub.port", "8089");
    }

    public static <T> T kodein(Class<T> type) {
        return com.galmevio.shifu.di.KodeinX.kodein.Instance(com.github.salomonbrys.kodein.TypesKt.TT(type), null);
    }

    /**
     * A customer the Poster stub server knows (client 7, Silver group with 5 %, card 1234567890,
     * 120 bonuses), signed in on this device.
     */
    public static void signIn(PosterStubServer server) {
        server.getState().add("clients", com.google.gson.JsonParser.parseString("[{\"client_id\":\"7\",\"phone_number\":\"" + PHONE + "\","
                + "\"firstname\":\"Olena\",\"lastname\":\"Shevchenko\",\"email\":\"\",\"birthday\":\"1990-03-07\","
                + "\"card_number\":\"1234567890\",\"bonus\":\"120\",\"total_payed_sum\":\"150000\","
                + "\"client_groups_id\":\"2\",\"client_groups_discount\":\"5\"}]"));
        com.galmevio.shifu.data.preference.IPreferencesManager preferences = kodein(com.galmevio.shifu.data.preference.IPreferencesManager.class);
        preferences.setUserNumber(PHONE);
        preferences.setUserIdIiko("7");
        preferences.setUserId(7);
    }

    /** Closes the screens and restores the database values. */
    public static void closeAll() {
        try {
            AppStartRun.clicksEnabled();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the screen itself
            }
        }
        started.clear();
        AppStartRun.closeAll();
        for (int i = restore.size() - 1; i >= 0; i--) restore.get(i).run();
        restore.clear();
    }
}
