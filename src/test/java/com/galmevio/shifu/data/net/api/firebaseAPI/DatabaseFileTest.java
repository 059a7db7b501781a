package com.galmevio.shifu.data.net.api.firebaseAPI;

import static org.junit.Assert.assertEquals;

import com.galmevio.shifu.data.net.api.firebaseAPI.responces.AppSettings;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import durdinapps.rxfirebase2.RxFirebaseDatabase;
import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;

/** The start rests on the database stand-in: its data file is read and the settings map into the app's classes. */
public class DatabaseFileTest {

    private final DatabaseReference root = FirebaseDatabase.getInstance().getReference();

    @Test
    public void appSettingsOfTheDataFileMapIntoTheAppClass() {
        DataSnapshot settings = RxFirebaseDatabase.observeValueEvent(root.child("settings")).blockingFirst();

        // As FirebaseSettings reads them: the raw value through Gson.
        Gson gson = new Gson();
        AppSettings viaGson = gson.fromJson(gson.toJson(settings.child("appSettings").getValue()), AppSettings.class);
        assertEquals("http://127.0.0.1:8089/", viaGson.getDomain());

        // As getValue(Class) maps them: by field name.
        AppSettings mapped = settings.child("appSettings").getValue(AppSettings.class);
        assertEquals("http://127.0.0.1:8089/", mapped.getDomain());
        assertEquals(viaGson.getToken(), mapped.getToken());
    }

    @Test
    public void aWriteReachesTheValueListener() {
        DatabaseReference ref = root.child("firstOrdersPhones").child("380000000001");
        TestSubscriber<Boolean> listener = RxFirebaseDatabase.observeValueEvent(ref, Boolean.class).test();
        listener.assertNoValues();

        RxFirebaseDatabase.setValue(ref, true).blockingAwait();
        listener.assertValues(true);
        assertEquals(true, RxFirebaseDatabase.observeSingleValueEvent(ref, Boolean.class).blockingGet());

        RxFirebaseDatabase.setValue(ref, null).blockingAwait();
        listener.dispose();
    }
}
