// Stand-in for RxFirebase 2 (not served by the registry): RxFirebaseDatabase, RxJava 2 wrappers of database reads, listeners and writes.
package durdinapps.rxfirebase2;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Function;

public final class RxFirebaseDatabase {

    private RxFirebaseDatabase() {
    }

    /** Reads the location once: emits its snapshot, or completes empty when nothing is stored there. */
    public static Maybe<DataSnapshot> observeSingleValueEvent(final DatabaseReference ref) {
        return Maybe.create(new MaybeOnSubscribe<DataSnapshot>() {
            @Override
            public void subscribe(final MaybeEmitter<DataSnapshot> emitter) {
                ref.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.exists()) emitter.onSuccess(snapshot);
                        else emitter.onComplete();
                    }
                });
            }
        });
    }

    /** Reads the location once and maps it with the mapper; completes empty when nothing is stored there. */
    public static <T> Maybe<T> observeSingleValueEvent(DatabaseReference ref,
                                                       final Function<? super DataSnapshot, ? extends T> mapper) {
        return observeSingleValueEvent(ref).map(new Function<DataSnapshot, T>() {
            @Override
            public T apply(DataSnapshot snapshot) throws Exception {
                return mapper.apply(snapshot);
            }
        });
    }

    /** Reads the location once as an object of the class. */
    public static <T> Maybe<T> observeSingleValueEvent(DatabaseReference ref, final Class<T> clazz) {
        return observeSingleValueEvent(ref, DataSnapshotMapper.of(clazz));
    }

    /** Emits the location's snapshot now and on every change, until unsubscribed. */
    public static Flowable<DataSnapshot> observeValueEvent(final DatabaseReference ref) {
        return Flowable.create(new FlowableOnSubscribe<DataSnapshot>() {
            @Override
            public void subscribe(final FlowableEmitter<DataSnapshot> emitter) {
                final ValueEventListener listener = new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        emitter.onNext(snapshot);
                    }
                };
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        ref.removeEventListener(listener);
                    }
                });
                ref.addValueEventListener(listener);
            }
        }, BackpressureStrategy.BUFFER);
    }

    /** Emits the mapped value now and on every change. */
    public static <T> Flowable<T> observeValueEvent(DatabaseReference ref,
                                                    final Function<? super DataSnapshot, ? extends T> mapper) {
        return observeValueEvent(ref).map(new Function<DataSnapshot, T>() {
            @Override
            public T apply(DataSnapshot snapshot) throws Exception {
                return mapper.apply(snapshot);
            }
        });
    }

    /** Emits the value as an object of the class now and on every change; while nothing is stored there, emits nothing. */
    public static <T> Flowable<T> observeValueEvent(DatabaseReference ref, final Class<T> clazz) {
        return observeValueEvent(ref)
                .filter(new io.reactivex.functions.Predicate<DataSnapshot>() {
                    @Override
                    public boolean test(DataSnapshot snapshot) {
                        return snapshot.exists();
                    }
                })
                .map(DataSnapshotMapper.of(clazz));
    }

    /** Writes the value to the location; completes when written, fails when the value can't be stored. */
    public static Completable setValue(final DatabaseReference ref, final Object value) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) {
                ref.setValue(value);
                emitter.onComplete();
            }
        });
    }
}
