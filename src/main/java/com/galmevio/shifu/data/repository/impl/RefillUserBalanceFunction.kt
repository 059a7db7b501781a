/*
 * Finds the user's bonus wallet through a token-authenticated lookup by phone and refills it with
 * the given amount. The lookup result is mapped to a wallet id, and flatMap either emits false or
 * posts the refill and maps its response to true.
 */
package com.galmevio.shifu.data.repository.impl

import com.galmevio.shifu.data.net.api.iikoAPI.entities.RefillBalanceRequest
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser.WalletBalance
import com.galmevio.shifu.domain.model.shifu.User

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal class RefillUserBalanceFunction (private val repository: IikoDataRepository, private val user: User, private val balance: Double) : Function<String, Observable<Boolean>> {

    override fun apply(token: String): Observable<Boolean> {
        return repository.iikoApi.getUserIikoObservable(token, repository.organizationId, user.phone)
                .map { userIiko ->
                    var possibleRelevantBalance: WalletBalance? = null
                    val walletBalances = userIiko.walletBalances
                    if (walletBalances != null) {
                        for (walletBalance in walletBalances) {
                            // A configured bonus wallet id selects a wallet by exact id; without
                            // one, a wallet whose program type is "Bonus" is taken.
                            if (repository.constants.bonusWalletId != null) {
                                if (repository.constants.bonusWalletId != walletBalance.wallet.id) {
                                    continue
                                }
                            } else {
                                if ("Bonus" != walletBalance.wallet.programType) {
                                    continue
                                }
                            }
                            possibleRelevantBalance = walletBalance

                            // When several wallets qualify, the first one in the list wins.
                            break
                        }
                    }
                    possibleRelevantBalance?.wallet?.id ?: ""
                }.flatMap { walletId ->
                    if (walletId.isEmpty()) {
                        // A null wallet list or no matching wallet yields false without any refill
                        // call.
                        return@flatMap Observable.just(false)
                    } else {
                        // The refill runs on the io scheduler, its response content is ignored,
                        // and any refill error becomes false, so only the user lookup can error
                        // the stream.
                        return@flatMap repository.iikoApi.refillBalance(token,
                                RefillBalanceRequest(
                                        repository.organizationId,
                                        user.id,
                                        walletId,
                                        balance.toString())
                        ).subscribeOn(Schedulers.io()).toObservable().map<Boolean> { true }.onErrorReturn { false }
                    }
                }
    }
}
