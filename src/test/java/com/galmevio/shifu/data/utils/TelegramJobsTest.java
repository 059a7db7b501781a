package com.galmevio.shifu.data.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.galmevio.shifu.R;
import com.galmevio.shifu.ScreensJourney;
import com.galmevio.shifu.view.dialog.CustomWantThisAppDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.PosterStubServer;

/**
 * Jobs "remote diagnostics" and "I want this app": TelegramLogger sends to the Bot API its
 * setting points at (the stub server here), each part under the device's identifier; the settings
 * page's "I want the same app" form goes to the same bot's chat as HTML, as it was written.
 */
@RunWith(RobolectricTestRunner.class)
public class TelegramJobsTest {

    private static PosterStubServer server;
    private static String before;

    @BeforeClass
    public static void startStubServer() throws Exception {
        server = ScreensJourney.startServer();
        before = System.getProperty("shifu.telegramUrl");
        System.setProperty("shifu.telegramUrl", "http://127.0.0.1:" + ScreensJourney.port() + "/");
    }

    @AfterClass
    public static void stopStubServer() {
        if (server != null) server.stop();
        if (before == null) System.clearProperty("shifu.telegramUrl"); else System.setProperty("shifu.telegramUrl", before);
    }

    @After
    public void tearDown() {
        ScreensJourney.closeAll();
        server.getState().remove("clients");
        server.getState().remove("telegram_messages");
    }

    private static List<String> sent() {
        List<String> texts = new ArrayList<>();
        synchronized (server.getState()) {
            JsonArray messages = server.getState().getAsJsonArray("telegram_messages");
            if (messages != null) for (JsonElement message : messages) texts.add(message.getAsJsonObject().get("text").getAsString());
        }
        return texts;
    }

    @Test
    public void forcedLogsGoOutInPartsUnderTheDevicesIdentifierAndPlainLogsOnlyWhenEnabled() throws Exception {
        ScreensJourney.signIn(server);
        ScreensJourney.launch();
        TelegramLogger logger = ScreensJourney.kodein(TelegramLogger.class);

        logger.log("not asked for");
        StringBuilder longLog = new StringBuilder("Order 42 failed: ");
        while (longLog.length() < 6000) longLog.append("0123456789");
        logger.forceLog(longLog.toString());
        ScreensJourney.waitFor(() -> sent().size() == 2);

        Thread.sleep(300);
        List<String> texts = sent();
        assertEquals(2, texts.size());
        for (String text : texts) {
            assertTrue(text, text.startsWith("Android 1.1 " + ScreensJourney.PHONE + "\n"));
            assertTrue(text.length() <= 4000);
        }
        assertTrue(texts.get(0).contains("Order 42 failed"));
        assertEquals("YOUR_TELEGRAM_CHAT_ID", server.getState().getAsJsonArray("telegram_messages").get(0).getAsJsonObject().get("chat_id").getAsString());
    }

    @Test
    public void wantThisAppRequestFromSettingsIsSent() throws Exception {
        ScreensJourney.set("settings/appSettings/wantSameApp", true);
        Activity main = ScreensJourney.launch();
        ScreensJourney.openSettings(main);
        main.findViewById(R.id.tvWantThisApp).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomWantThisAppDialog);

        dialog.findViewById(R.id.sendDialog).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue("name and phone are required", dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.nameDialog)).setText("Taras");
        ((EditText) dialog.findViewById(R.id.phoneDialog)).setText("+380971112233");
        dialog.findViewById(R.id.checkBoxTelegram).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.sendDialog).performClick();

        ScreensJourney.waitFor(() -> sent().size() == 1);
        assertEquals("<b>Заявка с:</b> " + main.getString(R.string.app_name) + " \n<b>Имя пользователя:</b> Taras \n"
                + "<b>Телефон:</b> +380971112233 \n<b>Почта:</b>  \n<b>Соцсети:</b> Telegram ", sent().get(0));
        assertEquals("YOUR_TELEGRAM_CHAT_ID", server.getState().getAsJsonArray("telegram_messages").get(0).getAsJsonObject().get("chat_id").getAsString());
    }
}
