// Stand-in for RxMath for RxJava 2 by kongpf8848 (not served by the registry): OperatorSum, the sum of an Observable's numbers.
package com.github.kongpf8848.rx.math.operators;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

public final class OperatorSum {

    private OperatorSum() {
    }

    /** Emits the sum of all the source's integers when it completes; 0 for an empty source. */
    public static Observable<Integer> sumIntegers(Observable<Integer> source) {
        return source.reduce(0, new BiFunction<Integer, Integer, Integer>() {
            @Override
            public Integer apply(Integer sum, Integer value) {
                return sum + value;
            }
        }).toObservable();
    }
}
