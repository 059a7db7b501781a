package com.galmevio.shifu.presenter.impl

import com.github.salomonbrys.kodein.TypeReference
import com.galmevio.shifu.data.utils.TelegramLogger

/**
 * Kodein type token used to look up the TelegramLogger binding.
 */
class SplashLoadingPresenterTelegramLoggerType : TypeReference<TelegramLogger>()
