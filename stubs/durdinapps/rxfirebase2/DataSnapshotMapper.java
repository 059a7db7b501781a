// Stand-in for RxFirebase 2 (not served by the registry): DataSnapshotMapper, functions that turn a snapshot into the app's classes.
package durdinapps.rxfirebase2;

import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public final class DataSnapshotMapper {

    private DataSnapshotMapper() {
    }

    /** Maps a snapshot to an object of the class. */
    public static <T> Function<DataSnapshot, T> of(final Class<T> clazz) {
        return new Function<DataSnapshot, T>() {
            @Override
            public T apply(DataSnapshot snapshot) {
                T value = snapshot.getValue(clazz);
                if (value == null) {
                    throw new IllegalStateException("No value at " + snapshot.getKey() + " to map to " + clazz.getName());
                }
                return value;
            }
        };
    }

    /** Maps each child of a snapshot to an object of the class, in key order; absent children are skipped. */
    public static <T> Function<DataSnapshot, List<T>> listOf(final Class<T> clazz) {
        return new Function<DataSnapshot, List<T>>() {
            @Override
            public List<T> apply(DataSnapshot snapshot) {
                List<T> list = new ArrayList<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    T value = child.getValue(clazz);
                    if (value != null) list.add(value);
                }
                return list;
            }
        };
    }
}
