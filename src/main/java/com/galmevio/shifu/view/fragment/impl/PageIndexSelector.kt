/*
 * An RxJava BiFunction that returns its Int argument and ignores the Long.
 */
package com.galmevio.shifu.view.fragment.impl

import io.reactivex.functions.BiFunction

class PageIndexSelector : BiFunction<Int, Long, Int> {
    override fun apply(t: Int, u: Long): Int {
        return t
    }
}
