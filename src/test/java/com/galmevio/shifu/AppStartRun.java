package com.galmevio.shifu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.fragment.impl.MainDrawerFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.PosterStubServer;

/**
 * The start as Android runs it: App (the manifest's application), then the launcher activity
 * MainActivity, against the Firebase database stand-in (stubs/firebase-database.json) and the
 * Poster stub server (stubs/stubserver/PosterStubServer.java serving stubs/poster-menu.json on
 * 127.0.0.1:8089). It waits until the splash has loaded the settings and the menu, writes the
 * screen to the folder of the system property screenshot.dir (default target/screenshots) and
 * prints the texts on it. Run by ./start.
 *
 * The app's classes are named, not imported, so this class compiles in builds that leave the
 * start out; there the tests are skipped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRun {

    private static final long TIMEOUT_MS = 60_000;
    private static PosterStubServer server;

    @BeforeClass
    public static void startStubServer() throws Exception {
        server = startServer();
    }

    @AfterClass
    public static void stopStubServer() {
        if (server != null) server.stop();
    }

    @Test
    public void startReachesTheMenu() throws Exception {
        Activity activity = launch();
        waitFor(() -> menuShown(activity) && textsOf(activity).contains("Philadelphia roll"));

        List<String> texts = textsOf(activity);
        File png = screenshot(activity, "main_activity.png");
        System.out.println("Screen written to " + png.getAbsolutePath());
        System.out.println("Texts on the screen:");
        for (String text : texts) System.out.println("  " + text);

        assertTrue(texts.toString(), texts.contains("Rolls") && texts.contains("Pizza") && texts.contains("Drinks"));
        assertTrue(texts.toString(), texts.contains("California roll"));
    }

    // --- shared with AppStartTest ---

    /** The stub server, or null when one (the start script's) already listens on the port. */
    static PosterStubServer startServer() throws Exception {
        try {
            return new PosterStubServer(new File(PosterStubServer.DEFAULT_MENU_FILE),
                    new File(System.getProperty("firebase.database.file", PosterStubServer.DEFAULT_DATABASE_FILE))).start();
        } catch (BindException alreadyRunning) {
            return null;
        }
    }

    /** App, then the launcher activity, created, started, resumed and shown. */
    static Activity launch() throws Exception {
        newProcess();
        installContentProviders();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        launched.add(controller);
        return controller.get();
    }

    private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    /** The controller of the screen launch() started last, to stop it and bring it back. */
    public static ActivityController<? extends Activity> lastLaunched() {
        return launched.get(launched.size() - 1);
    }

    /** Stops and destroys the launched screens, as leaving the app does (their presenters unsubscribe). */
    static void closeAll() {
        for (ActivityController<? extends Activity> controller : launched) controller.pause().stop().destroy();
        launched.clear();
        newProcess();
    }

    /**
     * Glide keeps the display's size for the process (the size of wrap_content images) and ButterKnife
     * its click gate; a new process on this screen measures anew and takes clicks.
     */
    private static void newProcess() {
        // The shipped shop takes orders from 00:00 to 23:59 with a lead time: the phone's zone puts
        // now at midday there, whatever the hour of the run.
        int hour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(12 - hour)));
        setStatic("com.bumptech.glide.request.target.ViewTarget$SizeDeterminer", "maxDisplayLength", null);
        clicksEnabled();
    }

    /** The manifest's content providers (Facebook's init provider), which Android creates before the first screen. */
    public static void installContentProviders() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
    }

    /**
     * ButterKnife ignores clicks until the main looper has run its "enabled again" message, which
     * Robolectric never runs when the clicked view was detached (a dialog's button that dismisses
     * it); a test that ended right after such a click leaves them ignored. Sets the flag back.
     */
    static void clicksEnabled() {
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
    }

    private static void setStatic(String type, String name, Object value) {
        try {
            java.lang.reflect.Field field = Class.forName(type).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static boolean menuShown(Activity activity) {
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.mainContainer);
        return fragment instanceof MainDrawerFragment && fragment.getView() != null;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("Timed out waiting for the start");
    }

    public static String dialogMessage(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    static List<String> textsOf(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
