package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI
import com.galmevio.shifu.data.net.api.posterAPI.deliveryDB.IDatabaseDelivery

/**
 * Presenter of the delivery map (the courier's position on the way): holds the delivery database
 * (orders, drivers) and the API that reports a driver's position. No screen uses it yet; the
 * container builds it through MapDeliveryPresenterBinding.
 */
class MapDeliveryPresenter(
        private val databaseDelivery: IDatabaseDelivery,
        private val thinkersAPI: IThinkersAPI
)
