package com.galmevio.shifu.data.net.api.firebaseAPI;

import static org.junit.Assert.assertEquals;

import com.galmevio.shifu.data.net.api.firebaseAPI.responces.WorkingHours;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.view.utils.constants.Constants;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import durdinapps.rxfirebase2.RxFirebaseDatabase;
import io.reactivex.subscribers.TestSubscriber;

/**
 * The settings load through FirebaseSettings into Constants keeps following the database, and
 * takes the settings in the other shapes they come in: the Poster domain under "domen", working
 * hours as one object instead of a list.
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseSettingsTest {

    private final DatabaseReference root = FirebaseDatabase.getInstance().getReference();
    private final List<Runnable> restore = new ArrayList<>();

    @After
    public void tearDown() {
        for (Runnable r : restore) r.run();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void changedSettingsInTheirOtherShapesReachConstants() {
        TestSubscriber<Constants> constants = KodeinX.INSTANCE.constants().test();
        ShadowLooper.idleMainLooper();
        constants.assertValueCount(1);

        Map<String, Object> app = (Map<String, Object>) read("settings/appSettings");
        Map<String, Object> renamed = new Gson().fromJson(new Gson().toJson(app), Map.class);
        renamed.put("domen", renamed.remove("domain"));
        set("settings/appSettings", renamed, app);
        set("settings/City/0/workingHours", new Gson().fromJson("{\"dayNumber\":0,\"begin\":\"09:30\",\"end\":\"21:00\"}", Object.class),
                read("settings/City/0/workingHours"));
        ShadowLooper.idleMainLooper();

        Constants last = constants.values().get(constants.values().size() - 1);
        assertEquals(app.get("domain"), last.getDomain());
        ArrayList<WorkingHours> hours = last.getSettings().getCity().get(0).getWorkingHours();
        assertEquals(1, hours.size());
        assertEquals("09:30", hours.get(0).getBegin());
        assertEquals("21:00", hours.get(0).getEnd());
        constants.dispose();
    }

    private Object read(String path) {
        return RxFirebaseDatabase.observeSingleValueEvent(root.child(path)).blockingGet().getValue();
    }

    private void set(String path, Object value, Object before) {
        DatabaseReference ref = root.child(path);
        RxFirebaseDatabase.setValue(ref, value).blockingAwait();
        restore.add(() -> RxFirebaseDatabase.setValue(ref, before).blockingAwait());
    }
}
