package com.galmevio.shifu.di

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.presenter.impl.UserProfilePresenter

/**
 * Captures the full UserProfilePresenter type so Kodein can find this binding.
 */
class KodeinInitBind57 : TypeReference<UserProfilePresenter>()
