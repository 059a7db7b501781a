package com.galmevio.shifu.view.fragment.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The SMS code check EnterConfirmationCodeFragment rests on: verifyPhoneNumber hands a verification
 * id to onCodeSent, only the code made for it signs in, a wrong code fails the sign-in task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfirmationCodeTest {

    private String verificationId;
    private FirebaseException failure;

    private final PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks =
            new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                @Override
                public void onVerificationCompleted(PhoneAuthCredential credential) {
                }

                @Override
                public void onVerificationFailed(FirebaseException exception) {
                    failure = exception;
                }

                @Override
                public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken token) {
                    verificationId = s;
                }
            };

    @After
    public void tearDown() {
        FirebaseAuth.getInstance().signOut();
    }

    private String sentCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        Matcher matcher = Pattern.compile(": (\\d{6}) \\(verification id " + Pattern.quote(verificationId))
                .matcher(logs.get(logs.size() - 1).msg);
        assertTrue(matcher.find());
        return matcher.group(1);
    }

    @Test
    public void onlyTheSentCodeSignsIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhoneAuthProvider.getInstance().verifyPhoneNumber("+380501234567", 60, TimeUnit.SECONDS, activity, callbacks);
        ShadowLooper.idleMainLooper();
        assertNotNull(verificationId);

        String code = sentCode();
        String wrongCode = code.equals("000000") ? "111111" : "000000";
        Task<AuthResult> wrong = FirebaseAuth.getInstance()
                .signInWithCredential(PhoneAuthProvider.getCredential(verificationId, wrongCode));
        assertFalse(wrong.isSuccessful());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        Task<AuthResult> right = FirebaseAuth.getInstance()
                .signInWithCredential(PhoneAuthProvider.getCredential(verificationId, code));
        assertTrue(right.isSuccessful());
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aShortNumberFailsTheVerification() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhoneAuthProvider.getInstance().verifyPhoneNumber("+380", 60, TimeUnit.SECONDS, activity, callbacks);
        ShadowLooper.idleMainLooper();
        assertNotNull(failure);
        assertNull(verificationId);
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
    }
}
