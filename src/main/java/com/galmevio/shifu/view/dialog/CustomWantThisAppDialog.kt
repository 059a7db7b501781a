/*
 * Shows a dialog form for requesting the named app, collecting name, phone, email and preferred
 * messengers. The first three fields are prefilled from the preferences manager. On send it checks
 * the required fields, builds an HTML-tagged text and passes it to the callback. onCreate has to
 * inflate and bind the layout before the prefill and click handling can touch the bound views, and
 * both buttons go through a single click handler.
 */
package com.galmevio.shifu.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.galmevio.shifu.R
import com.galmevio.shifu.data.preference.IPreferencesManager

class CustomWantThisAppDialog(
    context: Context,
    private val preferencesManager: IPreferencesManager,
    private val appName: String,
    private val callbackAnswerAlert: CallbackSendTelegram
) : Dialog(context) {

    /**
     * These lateinit views are assigned by ButterKnife in onCreate, so reading them any earlier
     * throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.nameDialog)
    lateinit var mName: EditText
    @BindView(R.id.phoneDialog)
    lateinit var mPhone: EditText
    @BindView(R.id.emailDialog)
    lateinit var mEmail: EditText
    @BindView(R.id.checkBoxTelegram)
    lateinit var mTelegram: CheckBox
    @BindView(R.id.checkBoxWhatApp)
    lateinit var mWhatsApp: CheckBox

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.custom_want_this_app_dialog)
        // Binding only finds the views once setContentView has inflated the layout.
        ButterKnife.bind(this)

        // prefill the fields with the data saved earlier
        with(preferencesManager) {
            // Only non-empty saved values overwrite the fields, so a blank preference leaves
            // whatever the field already shows.
            if (userName.length > 0)
                mName.setText(userName)

            if (userNumber.length > 0)
                mPhone.setText(userNumber)

            if (userEmail.length > 0)
                mEmail.setText(userEmail)
        }
    }

    @OnClick(R.id.closeDialog, R.id.sendDialog)
    fun onClick(v: View) {
        when (v.id) {
            R.id.closeDialog -> dismiss()
            R.id.sendDialog -> {
                // Name and phone are required but email is not. The first empty required field
                // takes focus and the method returns, leaving the dialog open with nothing sent.
                if (mName.text.toString().isEmpty()) {
                    mName.requestFocus()
                    return
                }
                if (mPhone.text.toString().isEmpty()) {
                    mPhone.requestFocus()
                    return
                }

                // Each checked box appends its name plus a space: both checked gives "Telegram
                // WhatsApp ", and none gives an empty string after the last label.
                var messenger = ""
                if (mTelegram.isChecked)
                    messenger += "Telegram "

                if (mWhatsApp.isChecked)
                    messenger += "WhatsApp "

                val message = "<b>Заявка с:</b> $appName \n" +
                        "<b>Имя пользователя:</b> ${mName.text} \n" +
                        "<b>Телефон:</b> ${mPhone.text} \n" +
                        "<b>Почта:</b> ${mEmail.text} \n" +
                        "<b>Соцсети:</b> $messenger"

                // The callback always receives true here, and the dialog closes only after the
                // callback returns.
                callbackAnswerAlert.onSuccess(true, message)
                dismiss()
            }
        }
    }

    interface CallbackSendTelegram {

        fun onSuccess(success: Boolean, message: String)
    }
}
