package com.galmevio.shifu.view.fragment.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.galmevio.shifu.AccountJourney;
import com.galmevio.shifu.OrderJourney;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.view.activity.impl.LogInActivity;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.activity.impl.RegistrationActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.PosterStubServer;

/**
 * Jobs "start screen", "log in by phone", "confirm by SMS code", "register" and "install bonus": from the settings
 * tab of the started app through LogInActivity and RegistrationActivity's fragments, against the
 * Poster stub server's clients and the Firebase Auth stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LogInJobsTest {

    private static PosterStubServer server;

    @BeforeClass
    public static void startStubServer() throws Exception {
        server = OrderJourney.startServer();
    }

    @AfterClass
    public static void stopStubServer() {
        if (server != null) server.stop();
    }

    @After
    public void tearDown() {
        AccountJourney.closeAll();
        if (server != null) server.getState().remove("clients");
    }

    /** The started app's settings tab offers the log-in button; it opens the start screen. */
    private LogInActivity startScreen() throws Exception {
        Activity main = AccountJourney.launch();
        AccountJourney.openSettings(main);
        View logIn = main.findViewById(R.id.btnLogIn);
        assertEquals(View.VISIBLE, logIn.getVisibility());
        logIn.performClick();
        return OrderJourney.next(main, LogInActivity.class);
    }

    /** Start screen → "sign in": the registration screen. */
    private RegistrationActivity signIn() throws Exception {
        LogInActivity start = startScreen();
        AccountJourney.click(start.findViewById(R.id.logInButton));
        return OrderJourney.next(start, RegistrationActivity.class);
    }

    /** Start screen → "sign in" → the phone screen with the number typed. */
    private RegistrationActivity typePhone(String phone) throws Exception {
        RegistrationActivity registration = signIn();
        ((EditText) registration.findViewById(R.id.phone)).setText(phone);
        AccountJourney.click(registration.findViewById(R.id.btn));
        return registration;
    }

    private static Fragment shown(RegistrationActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.registrationFrame);
    }

    private static IPreferencesManager preferences() {
        return OrderJourney.kodein(IPreferencesManager.class);
    }

    private static void waitForMain(Activity from) throws Exception {
        OrderJourney.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void startScreenSkipsToTheMenuOrOpensSignIn() throws Exception {
        LogInActivity start = startScreen();

        AccountJourney.click(start.findViewById(R.id.logo));
        Intent skip = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), skip.getComponent().getClassName());
        assertTrue((skip.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        AccountJourney.click(start.findViewById(R.id.logInButton));
        assertEquals(RegistrationActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void signInShowsOnAPhoneSizedScreen() throws Exception {
        LogInActivity start = startScreen();
        View signIn = start.findViewById(R.id.logInButton);
        OrderJourney.waitFor(() -> ((ImageView) start.findViewById(R.id.logo)).getDrawable() != null && !signIn.isLayoutRequested());
        assertTrue(signIn.getHeight() > 0);
        assertTrue(top(signIn) + signIn.getHeight() <= start.getWindow().getDecorView().getHeight());
    }

    @Test
    public void registrationShowsItsFirstLineBelowTheToolbar() throws Exception {
        RegistrationActivity registration = signIn();
        View bar = registration.getToolbar();
        View firstLine = ((ViewGroup) shown(registration).getView()).getChildAt(0);
        assertTrue(top(firstLine) >= top(bar) + bar.getHeight());
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void knownCustomerLogsInByPhone() throws Exception {
        AccountJourney.set("settings/authentication", false);
        AccountJourney.addClient(server, "7", "380671234567", "Olena", "Shevchenko");

        RegistrationActivity registration = typePhone("+380671234567");
        waitForMain(registration);

        assertEquals("380671234567", preferences().getUserNumber());
        assertEquals(7, preferences().getUserId());
        assertEquals("Olena", preferences().getUserName());
        assertEquals("Kyiv", preferences().getUserCityName());
    }

    @Test
    public void installBonusRefusedByPosterIsNotRecordedAsReceived() throws Exception {
        AccountJourney.set("settings/authentication", false);
        AccountJourney.set("settings/City/0/bonusForAppInstall", 50);
        AccountJourney.addClient(server, "7", "380671234567", "Olena", "Shevchenko");
        server.handleWhole("clients.changeClientBonus", params -> JsonParser.parseString("{\"error\":{\"code\":10,\"message\":\"Invalid token\"}}"));
        try {
            waitForMain(typePhone("+380671234567"));
            assertEquals(false, RxFirebaseDatabase.observeSingleValueEvent(FirebaseDatabase.getInstance().getReference()
                    .child("clients/380671234567/isBonusReceived")).blockingGet().getValue());
        } finally {
            // The error answer stays with the server: the next tests get a new one.
            server.stop();
            server = OrderJourney.startServer();
        }
    }

    @Test
    public void phoneOfAnUnknownOperatorIsRefused() throws Exception {
        AccountJourney.set("settings/authentication", false);
        RegistrationActivity registration = typePhone("+380121234567");
        OrderJourney.waitFor(() -> true);

        assertTrue(shown(registration) instanceof SendConfirmationCodeFragment);
        assertTrue(OrderJourney.textsOf(registration).contains(registration.getString(R.string.number_is_not_valid)));
        assertNull(shadowOf(registration).peekNextStartedActivity());
    }

    @Test
    public void smsCodeConfirmsThePhoneAndAWrongCodeIsRefused() throws Exception {
        AccountJourney.set("settings/authentication", true);
        AccountJourney.addClient(server, "8", "380501234567", "Taras", "Bondar");

        RegistrationActivity registration = typePhone("+380501234567");
        OrderJourney.waitFor(() -> shown(registration) instanceof EnterConfirmationCodeFragment
                && !ShadowLog.getLogsForTag("PhoneAuthProvider").isEmpty());
        String code = sentCode("380501234567");
        EditText codeField = registration.findViewById(R.id.et_code);

        codeField.setText(code.equals("000000") ? "111111" : "000000");
        AccountJourney.click(registration.findViewById(R.id.btn));
        OrderJourney.waitFor(() -> OrderJourney.textsOf(registration).contains(registration.getString(R.string.registration_code_invalid)));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(registration).peekNextStartedActivity());

        codeField.setText(code);
        AccountJourney.click(registration.findViewById(R.id.btn));
        waitForMain(registration);
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals("380501234567", preferences().getUserNumber());
        assertEquals(8, preferences().getUserId());
    }

    @Test
    public void newCustomerRegistersAndTheBackEndStoresIt() throws Exception {
        AccountJourney.set("settings/authentication", false);
        AccountJourney.set("settings/City/0/bonusForAppInstall", 50);

        RegistrationActivity registration = typePhone("+380631112233");
        OrderJourney.waitFor(() -> shown(registration) instanceof RegistrationFragment && shown(registration).getView() != null);
        View save = registration.findViewById(R.id.btn);
        assertFalse(save.isEnabled());

        ((EditText) registration.findViewById(R.id.firstName)).setText("Iryna");
        ((EditText) registration.findViewById(R.id.dbo)).setText("1995-04-12");
        ((EditText) registration.findViewById(R.id.email)).setText("iryna@example.com");
        OrderJourney.waitFor(save::isEnabled);
        save.performClick();
        waitForMain(registration);

        JsonObject stored = null;
        for (JsonElement client : server.getState().getAsJsonArray("clients")) {
            if (client.getAsJsonObject().get("phone_number").getAsString().equals("380631112233")) stored = client.getAsJsonObject();
        }
        assertNotNull(stored);
        assertEquals("iryna@example.com", stored.get("email").getAsString());
        assertEquals("1995-04-12", stored.get("birthday").getAsString());
        assertEquals("the install bonus, in hundredths", "5000", stored.get("bonus").getAsString());
        assertEquals("380631112233", preferences().getUserNumber());
        assertEquals(stored.get("client_id").getAsInt(), preferences().getUserId());
        assertEquals("Iryna", preferences().getUserName());
    }

    @Test
    public void registrationFormNeedsABirthdayANameOfTwoLettersAndAValidEmail() throws Exception {
        AccountJourney.set("settings/authentication", false);
        RegistrationActivity registration = typePhone("+380631112244");
        OrderJourney.waitFor(() -> shown(registration) instanceof RegistrationFragment && shown(registration).getView() != null);
        View save = registration.findViewById(R.id.btn);

        ((EditText) registration.findViewById(R.id.firstName)).setText("I");
        OrderJourney.waitFor(() -> true);
        assertFalse(save.isEnabled());
        ((EditText) registration.findViewById(R.id.dbo)).setText("1995-04-12");
        OrderJourney.waitFor(save::isEnabled);
        save.performClick();
        OrderJourney.waitFor(() -> OrderJourney.textsOf(registration).contains(registration.getString(R.string.registration_short_name)));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        ((EditText) registration.findViewById(R.id.firstName)).setText("Iryna");
        ((EditText) registration.findViewById(R.id.email)).setText("iryna@");
        save.performClick();
        OrderJourney.waitFor(() -> OrderJourney.textsOf(registration).contains(registration.getString(R.string.email_invalid)));
        assertFalse(server.getState().has("clients") && server.getState().getAsJsonArray("clients").size() > 0);
        assertNull(shadowOf(registration).peekNextStartedActivity());
    }

    /** The code the auth stand-in logged for the number. */
    private static String sentCode(String phoneDigits) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        Matcher matcher = Pattern.compile("\\+" + phoneDigits + ": (\\d{6})").matcher(logs.get(logs.size() - 1).msg);
        assertTrue(logs.get(logs.size() - 1).msg, matcher.find());
        return matcher.group(1);
    }
}
