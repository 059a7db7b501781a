package com.galmevio.shifu.view.fragment.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmevio.shifu.AccountJourney;
import com.galmevio.shifu.OrderJourney;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.dbSQL.impl.BasketDataBase;
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.activity.impl.LogInActivity;
import com.galmevio.shifu.view.activity.impl.UserProfileActivity;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.PosterStubServer;

/**
 * Jobs "settings", "profile" and "sign out" for a signed-in customer: the settings tab shows the
 * customer from the back end and opens the profile, whose save is stored by the Poster stub server
 * and whose sign-out clears the user, basket and wish list and returns to the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    private static PosterStubServer server;
    private JsonObject client;

    @BeforeClass
    public static void startStubServer() throws Exception {
        server = OrderJourney.startServer();
    }

    @AfterClass
    public static void stopStubServer() {
        if (server != null) server.stop();
    }

    @Before
    public void signedIn() {
        client = AccountJourney.addClient(server, "9", "380931112233", "Petro", "Koval");
        IPreferencesManager preferences = preferences();
        preferences.setUserNumber("380931112233");
        preferences.setUserIdIiko("9");
        preferences.setUserId(9);
        preferences.setUserCityName("Kyiv");
    }

    @After
    public void tearDown() {
        AccountJourney.closeAll();
        server.getState().remove("clients");
    }

    private static IPreferencesManager preferences() {
        return OrderJourney.kodein(IPreferencesManager.class);
    }

    /** The started app's settings tab with the customer's summary, then the profile screen. */
    private UserProfileActivity profile() throws Exception {
        Activity main = AccountJourney.launch();
        AccountJourney.openSettings(main);
        OrderJourney.waitFor(() -> main.findViewById(R.id.llUser).getVisibility() == View.VISIBLE);
        assertEquals("Petro Koval", ((TextView) main.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.btnLogIn).getVisibility());

        AccountJourney.click(main.findViewById(R.id.tvProfile));
        UserProfileActivity profile = OrderJourney.next(main, UserProfileActivity.class);
        OrderJourney.waitFor(() -> ((EditText) profile.findViewById(R.id.firstName)).getText().toString().equals("Petro"));
        return profile;
    }

    @Test
    public void profileEditIsStoredByTheBackEnd() throws Exception {
        UserProfileActivity profile = profile();
        assertEquals("1990-03-07", ((EditText) profile.findViewById(R.id.dbo)).getText().toString());

        ((EditText) profile.findViewById(R.id.firstName)).setText("Pavlo");
        ((EditText) profile.findViewById(R.id.email)).setText("pavlo@example.com");
        assertEquals("Save", ((TextView) profile.findViewById(R.id.btn)).getText().toString());
        AccountJourney.click(profile.findViewById(R.id.btn));
        OrderJourney.waitFor(() -> client.get("firstname").getAsString().equals("Pavlo"));

        assertEquals("Koval", client.get("lastname").getAsString());
        assertEquals("pavlo@example.com", client.get("email").getAsString());
        assertEquals("Kyiv", client.get("city").getAsString());
    }

    @Test
    public void signOutClearsTheUserBasketAndWishListAndOpensTheStartScreen() throws Exception {
        Product roll = new Product();
        roll.setId("signout-roll");
        roll.setName("Roll");
        roll.setPrice(120.0);
        OrderJourney.kodein(BasketUseCase.class).addProduct(roll, true);
        OrderJourney.kodein(WishListDataBase.class).addProduct(roll);
        signInToAuth();
        UserProfileActivity profile = profile();

        // "No" keeps the customer signed in.
        AccountJourney.click(profile.findViewById(R.id.toolbarRightText));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());

        AccountJourney.click(profile.findViewById(R.id.toolbarRightText));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OrderJourney.waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);

        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", preferences().getUserNumber());
        assertTrue(OrderJourney.kodein(BasketUseCase.class).getProductList().isEmpty());
        assertTrue(OrderJourney.kodein(BasketDataBase.class).getProductList().isEmpty());
        assertTrue(OrderJourney.kodein(WishListDataBase.class).getProductList().isEmpty());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /** Signs in to the auth stand-in with the code it logs for the customer's phone, as the code screen does. */
    private static void signInToAuth() {
        PhoneAuthProvider.getInstance().verifyPhoneNumber("+380931112233", 60, TimeUnit.SECONDS, null,
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override public void onVerificationCompleted(PhoneAuthCredential credential) { }
                    @Override public void onVerificationFailed(FirebaseException exception) { }
                });
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        Matcher sent = Pattern.compile(": (\\d{6}) \\(verification id (.+)\\)").matcher(logs.get(logs.size() - 1).msg);
        assertTrue(sent.find());
        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(sent.group(2), sent.group(1)));
    }
}
