/*
 * Shows platform AlertDialogs that cannot be closed by the back key or an outside tap, and reports
 * the pressed button through one optional AlertCallback given at construction. Each show method
 * builds and displays a new dialog. Positive buttons report true and negative buttons report
 * false, while the single-button variants only ever report true. With a null callback the dialogs
 * still appear and their buttons still close them, but nothing is reported.
 */
package com.galmevio.shifu.view.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import com.galmevio.shifu.R

/**
 * The callback is shared by every dialog this instance shows, so one instance feeds one result
 * handler.
 */
class ShowAlert(private val alertCallback: AlertCallback?) {

    /**
     * A fun interface, so callers can pass a lambda; the Boolean is true for the positive button
     * and false for the negative one.
     */
    fun interface AlertCallback {
        fun onSuccess(mBoolean: Boolean)
    }

    fun showAlert(activity: FragmentActivity, s: String) {
        val alertDialog = AlertDialog.Builder(activity).create()
        alertDialog.setMessage(s)
        // Back and outside taps cannot close the dialog, so closing it takes a button press, which
        // is what reaches the callback.
        alertDialog.setCancelable(false)
        // The explicit dismiss sits inside apply, so it runs only when a callback exists, and the
        // callback hears the answer before the dialog closes.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.yes)) { _, _ ->
            alertCallback?.apply {
                onSuccess(true)
                alertDialog.dismiss()
            }
        }
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.no)) { _, _ ->
            alertCallback?.apply {
                onSuccess(false)
                alertDialog.dismiss()
            }
        }

        alertDialog.show()
    }

    /**
     * Takes a plain Context and uses the framework's ok string, so no app string resource is
     * needed for the button.
     */
    fun showAlertOk(activity: Context, message: String, title: String) {
        val alertDialog = android.app.AlertDialog.Builder(activity).create()
        alertDialog.setMessage(message)
        alertDialog.setTitle(title)
        alertDialog.setCancelable(false)
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok)) { _, _ ->
            alertCallback?.apply {
                onSuccess(true)
                alertDialog.dismiss()
            }
        }

        alertDialog.show()
    }

    fun showAlertOk(activity: Context, s: String) {
        val alertDialog = android.app.AlertDialog.Builder(activity).create()
        alertDialog.setMessage(s)
        alertDialog.setCancelable(false)
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok)) { _, _ ->
            alertCallback?.apply {
                onSuccess(true)
                alertDialog.dismiss()
            }
        }

        alertDialog.show()
    }

    /**
     * Has only the refresh button, so the only answer this dialog can report is true.
     */
    fun showCustomAlert(activity: FragmentActivity, title: String, message: String) {
        val alertDialog = AlertDialog.Builder(activity).create()
        alertDialog.apply {
            setTitle(title)
            setMessage(message)
            setCancelable(false)
            setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.refresh)) { _, _ ->
                alertCallback?.apply {
                    onSuccess(true)
                    alertDialog.dismiss()
                }
            }
            show()
        }
    }

    /**
     * The parameter named title goes to setMessage, so this overload shows it as the message and
     * sets no title; the buttons are added on the Builder and report without an explicit dismiss.
     */
    fun showCustomAlert(activity: Context, title: String, positive: String, negative: String) {
        AlertDialog.Builder(activity).apply {
            setMessage(title)
            setCancelable(false)
            setPositiveButton(positive) { _, _ ->
                alertCallback?.onSuccess(true)
            }
            setNegativeButton(negative) { _, _ ->
                alertCallback?.onSuccess(false)
            }
            create()
            show()
        }
    }

    /**
     * Works like the overload above but keeps title and message separate.
     */
    fun showCustomAlert(activity: Context, title: String, positive: String, negative: String, message: String) {
        AlertDialog.Builder(activity).apply {
            setTitle(title)
            setMessage(message)
            setCancelable(false)
            setPositiveButton(positive) { _, _ ->
                alertCallback?.onSuccess(true)
            }
            setNegativeButton(negative) { _, _ ->
                alertCallback?.onSuccess(false)
            }
            create()
            show()
        }
    }
}
