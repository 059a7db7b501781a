/*
 * Shows a cancelable alert dialog whose message and type travel in the fragment arguments; the
 * buttons depend on that type. newInstance must run first: it packs the message and the type into
 * the Bundle that onCreateDialog reads back.
 */
package com.galmevio.shifu.view.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.galmevio.shifu.R
import com.galmevio.shifu.view.utils.ResourcesHelper

class BaseDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        isCancelable = true
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // A missing arguments Bundle or message key leaves message null, so the dialog is built
        // without a message.
        val message = if (arguments != null) arguments!!.getString(DIALOG_MESSAGE) else null
        val builder = AlertDialog.Builder(activity!!)
        val dialogType = arguments?.getInt(DIALOG_TYPE, 0) ?: 0

        if (message != null) builder.setMessage(message)

        // Type 2 gets a single OK button that dismisses, type 1 gets yes and cancel, and any other
        // value, including the default 0, gets no buttons.
        when (dialogType) {
            DIALOG_TYPE_NOTIFICATION -> {
                builder.setPositiveButton(
                    ResourcesHelper.getStr(activity, android.R.string.ok)
                ) { _, _ -> dismiss() }

            }
            DIALOG_TYPE_CONFIRMATION -> {
                builder.setPositiveButton(
                    ResourcesHelper.getStr(activity, R.string.yes)
                ) { _, _ -> }.setNegativeButton(
                   ResourcesHelper.getStr(activity, R.string.cancel)
                ) { _, _ -> dismiss() }
            }
        }
        return builder.create()
    }

    companion object {
        private const val DIALOG_MESSAGE = "key_message"
        private const val DIALOG_TYPE = "key_dialog_type"

        const val DIALOG_TYPE_NOTIFICATION = 2
        const val DIALOG_TYPE_CONFIRMATION = 1

        fun newInstance(message: String, dialogType: Int): BaseDialog {
            val dialog = BaseDialog()

            /** Add Arguments to Dialog Fragment */
            val args = Bundle()
            args.putString(DIALOG_MESSAGE, message)
            args.putInt(DIALOG_TYPE, dialogType)
            dialog.arguments = args

            return dialog
        }
    }
}
