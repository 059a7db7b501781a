/*
 * Assembles a SplashLoadingPresenter from nine container bindings. These cover the database and
 * basket use cases, iiko observers, preferences, delivery database, Firebase panda and settings,
 * and the wish list and basket databases. Each is looked up untagged by its type token when the
 * provider runs, so all nine must already be bound.
 */
package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.bindings.NoArgBindingKodein
import com.galmevio.shifu.presenter.impl.SplashLoadingPresenter

internal object SplashLoadingPresenterProvider : (NoArgBindingKodein) -> SplashLoadingPresenter {
    /**
     * The arguments keep the constructor's positional order, and every invocation builds a new
     * presenter with no state held in this object.
     */
    override fun invoke(kodein: NoArgBindingKodein): SplashLoadingPresenter = SplashLoadingPresenter(
        kodein.kodein.Instance(SplashLoadingIDataBaseUseCaseRef(), null),
        kodein.kodein.Instance(SplashLoadingBasketUseCaseRef(), null),
        kodein.kodein.Instance(SplashLoadingAPIIikoObserversRef(), null),
        kodein.kodein.Instance(SplashLoadingIPreferencesManagerRef(), null),
        kodein.kodein.Instance(SplashLoadingIDatabaseDeliveryRef(), null),
        kodein.kodein.Instance(SplashLoadingIFirebasePandaRef(), null),
        kodein.kodein.Instance(SplashLoadingWishListDataBaseRef(), null),
        kodein.kodein.Instance(SplashLoadingBasketDataBaseRef(), null),
        kodein.kodein.Instance(SplashLoadingIFirebaseSettingsRef(), null)
    )
}
