/*
 * Contract for loading the awards catalogue, and for loading or saving one user's award record
 * keyed by phone number.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.awards

import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.AwardsInfo
import com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities.UserAwardsInfo
import io.reactivex.Single

interface IAwardsApi {

    fun getInfo(): Single<AwardsInfo>

    fun getUserAwardsInfo(phone: String): Single<UserAwardsInfo>

    fun setUserAwardsInfo(phone: String, userAwardsInfo: UserAwardsInfo): Single<UserAwardsInfo>

}
