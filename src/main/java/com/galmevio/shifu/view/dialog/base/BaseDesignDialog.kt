/*
 * Shows a one-off card dialog built from an optional image, overlay text, text, description and OK
 * button, each revealed only when set. BaseDesignDialog.Builder writes the fragment's private
 * fields, stamps an id in build and shows the fragment with no tag. onCreateDialog then inflates
 * dialog_base, binds views with ButterKnife and turns each non-null field into a visible view
 * inside a transparent-background AlertDialog. Clicks on OK or close run the matching listener
 * first and then dismiss.
 */
package com.galmevio.shifu.view.dialog.base

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.galmevio.shifu.R
import com.squareup.picasso.Picasso

/**
 * Instances come from Builder, which writes the plain fields directly. None of these fields are
 * saved into arguments or state, so a dialog the fragment manager recreates dismisses itself.
 */
class BaseDesignDialog : DialogFragment() {

    /**
     * Bound by ButterKnife.bind in onCreateDialog; since they are lateinit, reading them before
     * that throws.
     */
    @BindView(R.id.btn_close) lateinit var btnClose: View
    @BindView(R.id.btn_ok) lateinit var btnOk: TextView
    @BindView(R.id.btn_ok_container) lateinit var btnOkContainer: View
    @BindView(R.id.description) lateinit var tvDescription: TextView
    @BindView(R.id.text) lateinit var tvText: TextView
    @BindView(R.id.image) lateinit var image: ImageView
    @BindView(R.id.image_container) lateinit var imageContainer: View
    @BindView(R.id.text_on_image) lateinit var tvTextOnImage: TextView
    /**
     * The fields below are plain in-memory values set only by Builder; a null one leaves its view
     * at the layout's own visibility.
     */
    private var btnOkClickListener: View.OnClickListener? = null
    private var btnCloseClickListener: View.OnClickListener? = null
    /**
     * Stays null unless build ran, which onCreateDialog treats as the sign of an instance not made
     * through Builder.
     */
    private var id: Long? = null
    private var btnOkText: String? = null
    private var textOnImage: String? = null
    private var description: String? = null
    private var text: String? = null
    /**
     * Defaults to true, so the close button shows unless the Builder turns it off.
     */
    private var isBtnCancelEnable = true
    private var imageRes: Int? = null
    private var imageUrl: String? = null


    class Builder {

        /**
         * Each Builder owns one dialog instance, every setter writes straight into it, and build
         * returns that same instance each time.
         */
        private val dialog = BaseDesignDialog()

        fun setBtnCloseEnable(isEnable: Boolean): Builder {
            dialog.isBtnCancelEnable = isEnable
            return this
        }

        fun setImageRes(@DrawableRes res: Int?): Builder {
            dialog.imageRes = res
            return this
        }

        fun setImageUrl(url: String?): Builder {
            dialog.imageUrl = url
            return this
        }

        fun setTextOnImage(text: String?): Builder {
            dialog.textOnImage = text
            return this
        }

        fun setText(text: String?): Builder {
            dialog.text = text
            return this
        }

        fun setDescription(text: String?): Builder {
            dialog.description = text
            return this
        }

        /**
         * The text is what reveals the OK container; the listener may be null, in which case the
         * button only dismisses.
         */
        fun setBtnOk(text: String, listener: View.OnClickListener?): Builder {
            dialog.btnOkText = text
            dialog.btnOkClickListener = listener
            return this
        }

        fun setBtnClose(listener: View.OnClickListener?): Builder {
            dialog.btnCloseClickListener = listener
            return this
        }

        fun build(): BaseDesignDialog {
            // Any non-null value marks the dialog as Builder-made; only the null check reads it.
            dialog.id = System.currentTimeMillis()
            return dialog
        }

        fun show(manager: FragmentManager) {
            // With a null tag, the fragment manager cannot later find this dialog by tag.
            build().show(manager, null)
        }
    }

    /**
     * The layout is inflated with no parent because the AlertDialog built at the end takes it as
     * its view.
     */
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_base, null, false)
        ButterKnife.bind(this, view)


        // Dialogs not created through the Builder have no id
        if (id == null) {
            // dismiss is called while the dialog is still being built, and the method goes on to
            // build and return it.
            dismiss()
        }
        if (isBtnCancelEnable) {
            btnClose.visibility = View.VISIBLE
        }
        // imageRes, imageUrl and textOnImage each show the same container, so any one is enough;
        // with both a resource and a URL, the resource is set now and Picasso then loads the URL
        // asynchronously into the same view.
        imageRes?.let {
            image.setImageResource(it)
            imageContainer.visibility = View.VISIBLE
        }
        imageUrl?.let { url ->
            val creator = Picasso.get().load(url)
            creator.into(image)
            imageContainer.visibility = View.VISIBLE
        }
        textOnImage?.let {
            tvTextOnImage.text = it
            imageContainer.visibility = View.VISIBLE
        }
        text?.let {
            tvText.text = it
            tvText.visibility = View.VISIBLE
        }
        description?.let {
            tvDescription.text = it
            tvDescription.visibility = View.VISIBLE
        }
        btnOkText?.let {
            btnOk.text = it
            btnOkContainer.visibility = View.VISIBLE
        }


        // The inflated view goes into a plain AlertDialog that has no buttons of its own, so only
        // the layout's buttons act.
        val dialog = AlertDialog.Builder(context).setView(view).create()

        val window = dialog.window
        // Clearing the window background leaves only the inflated layout's own shape visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    /**
     * The listener runs before dismiss, so it still sees the dialog open; dialog is null only if
     * the fragment has none at that moment.
     */
    @OnClick(R.id.btn_ok)
    fun onBtnOkClick(view: View) {
        btnOkClickListener?.onClick(view)
        dialog?.dismiss()
    }

    @OnClick(R.id.btn_close)
    fun onBtnCloseClick(view: View) {
        btnCloseClickListener?.onClick(view)
        dialog?.dismiss()
    }
}
