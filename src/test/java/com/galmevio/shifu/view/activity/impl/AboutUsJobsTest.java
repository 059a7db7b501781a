package com.galmevio.shifu.view.activity.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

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
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import stubserver.PosterStubServer;

/**
 * Job "about us": the settings page opens AboutUsActivity with the city's phones, hours and map;
 * a phone, once confirmed, is dialled; what the city has no data for is not shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutUsJobsTest {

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

    /** The settings page's "about us". */
    private static AboutUsActivity open() throws Exception {
        Activity main = ScreensJourney.launch();
        ScreensJourney.openSettings(main);
        main.findViewById(R.id.tvAboutUs).performClick();
        return ScreensJourney.next(main, AboutUsActivity.class);
    }

    @Test
    public void showsTheCitysPhonesAndHoursAndDialsAConfirmedPhone() throws Exception {
        AboutUsActivity about = open();

        List<String> texts = ScreensJourney.textsOf(about);
        assertTrue(texts.toString(), texts.contains("+380000000000") && texts.contains("00:00 - 23:59"));
        ((ViewGroup) about.findViewById(R.id.phones_container)).getChildAt(0).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:+380000000000", call.getDataString());
    }

    @Test
    public void aCityWithAMapAndNoDeliveryZonesShowsNoImageOrZonesPage() throws Exception {
        AboutUsActivity about = open();
        assertTrue(about.findViewById(R.id.map).isShown());
        assertFalse(about.findViewById(R.id.imageFrame).isShown());
        assertFalse(about.findViewById(R.id.web_view_delivery_zones).isShown());
    }

    @Test
    public void aCityWithoutCoordinatesShowsTheMapImageAndNoMapBox() throws Exception {
        ScreensJourney.set("settings/City/0/lat", 0.0);
        ScreensJourney.set("settings/City/0/long", 0.0);
        AboutUsActivity about = open();
        assertTrue(about.findViewById(R.id.imageFrame).isShown());
        assertFalse(about.findViewById(R.id.map).isShown());
    }
}
