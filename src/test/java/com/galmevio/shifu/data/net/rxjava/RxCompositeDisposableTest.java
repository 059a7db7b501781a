package com.galmevio.shifu.data.net.rxjava;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import org.junit.Test;

/** Screens and presenters re-add subscriptions after dispose(); ids tell a running one apart. */
public class RxCompositeDisposableTest {

    @Test
    public void disposeEndsWhatWasAddedAndLaterAddsAreKept() {
        RxCompositeDisposable disposables = new RxCompositeDisposable();
        Disposable first = Disposables.empty();
        disposables.add(first);
        disposables.dispose();
        assertTrue(first.isDisposed());

        Disposable second = Disposables.empty();
        disposables.add(second, 1);
        assertFalse(second.isDisposed());
        assertTrue(disposables.contains(1));
        disposables.dispose();
        assertTrue(second.isDisposed());
    }

    @Test
    public void containsOnlyARunningDisposableUnderItsId() {
        RxCompositeDisposable disposables = new RxCompositeDisposable();
        Disposable running = Disposables.empty();
        disposables.add(running, 7);
        assertTrue(disposables.contains(7));
        assertFalse(disposables.contains(8));
        running.dispose();
        assertFalse(disposables.contains(7));
    }
}
