package com.galmevio.shifu.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.ScreensJourney;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;

import stubserver.PosterStubServer;

/**
 * Job "prediction of the day": the settings page opens PredictionDialog; after its animation the
 * day's text from /settings/prediction shows, the same all day, and is shared as plain text.
 */
@RunWith(RobolectricTestRunner.class)
public class PredictionJobsTest {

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
    }

    @Test
    public void theDaysPredictionShowsStaysAndIsShared() throws Exception {
        ScreensJourney.set("settings/appSettings/prediction", true);
        ScreensJourney.set("settings/prediction", Arrays.asList("Stars favour rolls", "A pizza brings luck", "Try something new"));
        Activity main = ScreensJourney.launch();
        ScreensJourney.openSettings(main);

        String first = open(main);
        assertTrue(first, Arrays.asList("Stars favour rolls", "A pizza brings luck", "Try something new").contains(first));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(first, share.getStringExtra(Intent.EXTRA_TEXT));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();

        // Opened again the same day: the same prediction.
        assertEquals(first, open(main));
    }

    private static String open(Activity main) throws Exception {
        main.findViewById(R.id.tvPrediction).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PredictionDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView text = dialog.findViewById(R.id.tv_prediction);
        ScreensJourney.waitFor(() -> text.getVisibility() == View.VISIBLE);
        return text.getText().toString();
    }
}
