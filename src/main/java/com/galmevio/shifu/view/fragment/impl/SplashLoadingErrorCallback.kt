package com.galmevio.shifu.view.fragment.impl

import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.view.dialog.ShowAlert

/**
 * Answer to the "error when getting data" alert of the splash screen (version check timed out,
 * settings or menu not loaded). The alert has only OK; the splash stays where it is.
 */
class SplashLoadingErrorCallback : ShowAlert.AlertCallback {
    override fun onSuccess(mBoolean: Boolean) {
        AppLogger.log("Splash loading error alert closed")
    }
}
