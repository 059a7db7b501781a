/*
 * Contract for loading the promotional banner list once as a single Rx result.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.promotions

import com.galmevio.shifu.data.net.api.firebaseAPI.promotions.entities.Banner
import io.reactivex.Single

interface IPromotionsApi {
    fun getBanners(): Single<List<Banner>>
}
