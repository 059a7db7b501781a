/*
 * Builds an OrderingActivityPresenter by fetching its ten collaborators from Kodein, one typed
 * lookup each, and passing them to its constructor in a fixed order. The lookups run one after
 * another inside invoke. Every dependency must therefore already be bound when the presenter is
 * requested, because a missing binding makes Kodein fail before the constructor is reached.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.data.dbSQL.ISaveAddressDataBase
import com.galmevio.shifu.data.net.api.apiIThinkers.iThinkersInterface.IThinkersAPI
import com.galmevio.shifu.data.net.api.apiPlazius.interfacePlazius.IPlaziusAPI
import com.galmevio.shifu.data.net.api.firebaseAPI.IFirebaseSettings
import com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface.APIIikoInterface
import com.galmevio.shifu.data.net.api.pandaAPI.interfaces.IApiPanda
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.epayments.wayforpay.WayForPayInterface
import com.galmevio.shifu.epayments.yandex.api.IYandexKassaAPI
import com.galmevio.shifu.presenter.impl.OrderingActivityPresenter

internal object OrderingActivityPresenterBinding : (NoArgBindingKodein) -> OrderingActivityPresenter {
    override fun invoke(kodein: NoArgBindingKodein): OrderingActivityPresenter {
        // Each lookup passes a type-token object, and the declared variable type fixes what
        // Instance returns.
        val basketUseCase: BasketUseCase = kodein.kodein.Instance(Provider84BasketUseCaseRef())
        val apiIiko: APIIikoInterface = kodein.kodein.Instance(Provider84APIIikoInterfaceRef())
        val iYandexKassaAPI: IYandexKassaAPI = kodein.kodein.Instance(Provider84IYandexKassaAPIRef())
        val preferencesManager: IPreferencesManager = kodein.kodein.Instance(Provider84IPreferencesManagerRef())
        val iApiPanda: IApiPanda = kodein.kodein.Instance(Provider84IApiPandaRef())
        val apIiThinkers: IThinkersAPI = kodein.kodein.Instance(Provider84IThinkersAPIRef())
        val mFirebaseSettings: IFirebaseSettings = kodein.kodein.Instance(Provider84IFirebaseSettingsRef())
        val saveAddressDataBase: ISaveAddressDataBase = kodein.kodein.Instance(Provider84ISaveAddressDataBaseRef())
        val apiPlazius: IPlaziusAPI = kodein.kodein.Instance(Provider84IPlaziusAPIRef())
        val api: WayForPayInterface = kodein.kodein.Instance(Provider84WayForPayInterfaceRef())

        // The arguments are positional and must follow the constructor's parameter order. The ten
        // declared types all differ, so moving an argument to a slot that expects an unrelated
        // type fails at compile time.
        return OrderingActivityPresenter(
            basketUseCase,
            apiIiko,
            iYandexKassaAPI,
            preferencesManager,
            iApiPanda,
            apIiThinkers,
            mFirebaseSettings,
            saveAddressDataBase,
            apiPlazius,
            api
        )
    }

}
