package com.galmevio.shifu.view.activity.impl;

import static com.galmevio.shifu.ScreensJourney.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.ScreensJourney;
import com.galmevio.shifu.data.entities.BonusLevel;
import com.galmevio.shifu.data.repository.base.IDataRepository;
import com.galmevio.shifu.di.KodeinX;
import com.github.salomonbrys.kodein.TypesKt;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import io.reactivex.observers.TestObserver;
import stubserver.PosterStubServer;

/**
 * Job "loyalty card": the profile's level line opens BonusLevelsActivity with the card (level,
 * number, CardPr wallet link) and its levels list, from the Poster groups and loyalty rules of
 * the stub server; without CardPr the card has no Card button; then how those rules become level
 * thresholds.
 */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyJobsTest {

    private static PosterStubServer server;
    private static String before;

    @BeforeClass
    public static void startStubServer() throws Exception {
        server = ScreensJourney.startServer();
        before = System.getProperty("shifu.cardPrUrl");
        System.setProperty("shifu.cardPrUrl", "http://127.0.0.1:" + ScreensJourney.port() + "/cardpr/api/v2/");
    }

    @AfterClass
    public static void stopStubServer() {
        if (server != null) server.stop();
        if (before == null) System.clearProperty("shifu.cardPrUrl"); else System.setProperty("shifu.cardPrUrl", before);
    }

    @Before
    public void levelsOfTheBackEnd() {
        ScreensJourney.signIn(server);
        server.getState().add("client_groups", JsonParser.parseString("["
                + "{\"client_groups_id\":\"1\",\"client_groups_name\":\"Bronze\",\"client_groups_discount\":0},"
                + "{\"client_groups_id\":\"3\",\"client_groups_name\":\"Gold\",\"client_groups_discount\":20},"
                + "{\"client_groups_id\":\"2\",\"client_groups_name\":\"Silver\",\"client_groups_discount\":5}]"));
        server.getState().add("loyalty_rules", JsonParser.parseString("["
                + "{\"rule_id\":1,\"loyalty_type\":1,\"value\":5,\"group_id\":2,\"purchases_sum\":100000,\"action\":\"discount\",\"active\":true},"
                + "{\"rule_id\":2,\"loyalty_type\":1,\"value\":20,\"group_id\":3,\"purchases_sum\":300000,\"action\":\"current_discount\",\"active\":false}]"));
        ScreensJourney.set("settings/appSettings/bonusesLevelsEnable", true);
    }

    @After
    public void tearDown() {
        ScreensJourney.closeAll();
        for (String name : new String[]{"clients", "client_groups", "loyalty_rules", "cardpr_users"}) server.getState().remove(name);
    }

    /** Settings → profile → the level line: the card screen. */
    private static BonusLevelsActivity openCard() throws Exception {
        Activity main = ScreensJourney.launch();
        ScreensJourney.openSettings(main);
        main.findViewById(R.id.tvProfile).performClick();
        UserProfileActivity profile = ScreensJourney.next(main, UserProfileActivity.class);
        ScreensJourney.waitFor(() -> profile.findViewById(R.id.lineLevel).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.lineLevel).performClick();
        return ScreensJourney.next(profile, BonusLevelsActivity.class);
    }

    @Test
    public void profileLevelOpensTheCardWithItsLevelsAndWalletLink() throws Exception {
        ScreensJourney.set("settings/appSettings/useCardPr", true);
        ScreensJourney.set("settings/appSettings/bonusesSystem", 1); // Poster's bonuses
        BonusLevelsActivity card = openCard();
        ScreensJourney.waitFor(() -> "Silver".equals(text(card, R.id.level_name))
                && card.findViewById(R.id.card_pr_container).getVisibility() == View.VISIBLE);
        assertEquals("5%", text(card, R.id.tv_percent));
        // 120 bonuses in hundredths: a balance of 1, with the word's form for 1.
        assertEquals("Your balance: 1 bonus", text(card, R.id.title_your_balance) + ": " + text(card, R.id.txt_your_balance) + " " + text(card, R.id.txt_bales));
        assertEquals("1234567890", text(card, R.id.txt_qr_code));
        JsonObject cardPrUser = server.getState().getAsJsonArray("cardpr_users").get(0).getAsJsonObject();
        assertEquals("+" + PHONE, cardPrUser.get("phone").getAsString());

        card.findViewById(R.id.btn_card_pr).performClick();
        ShadowLooper.idleMainLooper();
        Intent wallet = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, wallet.getAction());
        assertTrue(wallet.getDataString(), wallet.getDataString().endsWith("/cardpr/gpay/" + cardPrUser.get("card_number").getAsString()));

        card.findViewById(R.id.btn_share_bonus_level).performClick();
        ScreensJourney.waitFor(() -> ScreensJourney.textsOf(card).contains("Gold"));
        List<String> texts = ScreensJourney.textsOf(card);
        assertTrue(texts.toString(), texts.contains("Bronze") && texts.contains("Silver"));
    }

    @Test
    public void withoutCardPrTheCardShowsNoCardButton() throws Exception {
        ScreensJourney.set("settings/appSettings/useCardPr", false);
        BonusLevelsActivity card = openCard();
        ScreensJourney.waitFor(() -> "Silver".equals(text(card, R.id.level_name)));
        assertFalse(card.findViewById(R.id.btn_card_pr).isShown());
    }

    @Test
    public void rulesGiveEachLevelItsThresholdAndPercent() throws Exception {
        ScreensJourney.launch();
        IDataRepository poster = KodeinX.kodein.Instance(TypesKt.TT(IDataRepository.class), "server");
        TestObserver<List<BonusLevel>> levels = poster.getLoyaltyLevelsForUser(PHONE).test();
        ScreensJourney.waitFor(() -> levels.valueCount() == 1 || !levels.errors().isEmpty());
        levels.assertNoErrors();

        List<BonusLevel> list = levels.values().get(0);
        assertEquals(3, list.size());
        // Ordered by discount; a group without a rule is a level from 0 that is open only at 0 %.
        assertLevel(list.get(0), "Bronze", 0, 0, false, false);
        // purchases_sum is in hundredths: 100000 is 1000.
        assertLevel(list.get(1), "Silver", 1000, 5, false, true);
        // "current_discount" after a level from 0: the markup that undoes the discount, 100/80*100-100 = 25.
        assertLevel(list.get(2), "Gold", 3000, 25, true, false);
    }

    private static void assertLevel(BonusLevel level, String name, int sum, int percent, boolean locked, boolean current) {
        assertEquals(name, level.getName());
        assertEquals(name, sum, level.getSum());
        assertEquals(name, percent, level.getPercent());
        assertEquals(name, locked, level.isLocked());
        assertEquals(name, current, level.isCurrent());
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
