/*
 * Extracts the balance from a Plazius bonus response as a Double for the stream.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.apiPlazius.responses.UserBonusePlazius

import io.reactivex.functions.Function

internal object PlaziusBalance : Function<UserBonusePlazius, Double> {
    override fun apply(it: UserBonusePlazius) = it.balance
}
