package com.galmevio.shifu.view.fragment.impl

import com.galmevio.shifu.view.dialog.ShowAlert

/**
 * Answer to the "orders are not accepted now" notice on the splash screen: the notice has only an
 * OK button and the menu is shown anyway, so there is nothing left to do when it is closed.
 */
class SplashLoadingAvailableCallback : ShowAlert.AlertCallback {
    override fun onSuccess(mBoolean: Boolean) {
    }
}
