// Stand-in for Firebase Auth (not served by the registry): PhoneAuthProvider, makes a confirmation code, logs it in place of sending an SMS and hands the verification id to onCodeSent.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Phone sign-in without an SMS service: each verification makes a 6-digit code, writes it to the log
 * (tag "PhoneAuthProvider") where a run can read it, and FirebaseAuth.signInWithCredential accepts only that code.
 */
public class PhoneAuthProvider {

    static final String TAG = "PhoneAuthProvider";

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Verification id -> the phone number and code made for it. */
    private static final Map<String, String[]> pending = new HashMap<>();

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /** Starts a verification of the phone number; the callbacks are called on the main thread. */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        Handler main = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || phoneNumber.replaceAll("[^0-9]", "").length() < 7) {
            final FirebaseException error = new FirebaseException("Invalid phone number: " + phoneNumber);
            main.post(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(error);
                }
            });
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        synchronized (pending) {
            pending.put(verificationId, new String[]{phoneNumber, code});
        }
        Log.i(TAG, "Confirmation code for " + phoneNumber + ": " + code + " (verification id " + verificationId + ")");
        main.post(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    /** A credential of the code the user typed for the verification. */
    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The phone number whose code the credential carries, or null if the code is wrong or unknown. */
    static String check(PhoneAuthCredential credential) {
        synchronized (pending) {
            String[] entry = pending.get(credential.getVerificationId());
            if (entry == null || !entry[1].equals(credential.getSmsCode())) return null;
            pending.remove(credential.getVerificationId());
            return entry[0];
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }
}
