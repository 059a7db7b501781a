/*
 * Shows a gift offer in an alert dialog with a transparent window and reports to a listener when
 * the user takes it. newInstance validates its inputs and packs them into arguments.
 * onSaveInstanceState writes the same three keys, so onCreateDialog reads whichever bundle exists
 * in the same way. The view text depends on the gift type, plus an optional first-order note. At
 * click time the listener is looked up, first on the target fragment and then on the activity.
 */
package com.galmevio.shifu.view.dialog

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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift
import com.galmevio.shifu.domain.model.shifu.Product
import com.squareup.picasso.Picasso

class GiftDialog : DialogFragment() {

    /**
     * Assigned in onCreateDialog, and both onSaveInstanceState and onBtnGetClick rely on it being
     * set.
     */
    private lateinit var gift: Gift
    /**
     * Null is allowed only when the gift type is not 1, which both newInstance and onCreateDialog
     * enforce.
     */
    private var product: Product? = null

    @BindView(R.id.image_gift) lateinit var imageGift: ImageView
    @BindView(R.id.text_gift) lateinit var tvGift: TextView
    @BindView(R.id.text_gift_description) lateinit var tvDescription: TextView

    private var isFirstOrderGift = false

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent because the AlertDialog supplies the container, hence the lint
        // suppression.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_gift, null, false)
        ButterKnife.bind(this, view)

        // Saved state is preferred because it carries the same keys as the arguments. With neither
        // bundle present, the dialog cannot be built and throws.
        val arg = savedInstanceState ?: arguments
        arg?.apply {
            isFirstOrderGift = getBoolean(ARG_IS_FIRST_ORDER_GIFT)
            // The !! throws if the bundle holds no gift under this key.
            gift = getParcelable<Gift>(ARG_GIFT)!!
            val product = getParcelable<Product>(ARG_PRODUCT)
            // a product gift can't be shown without its product
            if (product == null && gift.type == 1) {
                throw IllegalArgumentException("Product must be not null")
            } else {
                this@GiftDialog.product = product
            }
        } ?: throw IllegalArgumentException()

        gift.let {
            // Types other than 1, 2 and 3 leave the texts as inflated from the layout.
            when (it.type) {
                // sum gift
                3 -> {
                    val currency = getString(R.string.currency)
                    // The gift parameter and the currency string are both formatted into the title
                    // and description templates.
                    tvGift.text = getString(R.string.dialog_gift_sum_text, it.parameter, currency)
                    tvDescription.text =
                        getString(R.string.dialog_gift_sum_description, it.parameter, currency)
                }
                // sale gift
                2 -> {
                    tvGift.text = getString(R.string.dialog_gift_sale_text, it.parameter)
                    tvDescription.text =
                        getString(R.string.dialog_gift_sale_description, it.parameter)
                }
                // product gift
                1 -> {
                    // Picasso loads the photo asynchronously. The title is hidden and the product
                    // name goes into the description instead.
                    Picasso.get().load(product!!.photo).into(imageGift)
                    tvGift.visibility = View.GONE
                    tvDescription.text =
                        getString(R.string.dialog_gift_product_description, product!!.name)
                }
            }

            // The note is appended after a space to whatever description the type branch produced,
            // so it applies to every type.
            if (isFirstOrderGift){
                tvDescription.text = "${tvDescription.text} ${getString(R.string.dialog_gift_first_order_text)}"
            }
        }

        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .create()

        // The transparent window background lets only the inflated layout's own drawing show
        // around the content.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));

        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(ARG_IS_FIRST_ORDER_GIFT, isFirstOrderGift)
        outState.putParcelable(ARG_GIFT, gift)
        outState.putParcelable(ARG_PRODUCT, product)
    }

    @OnClick(R.id.btn_close)
    fun onBtnCloseClick() {
        dialog?.dismiss()
    }

    @OnClick(R.id.btn_get)
    fun onBtnGetClick() {
        val listener = getListener()
        // The listener is resolved at click time and throws if neither the target fragment nor the
        // activity implements it.
        listener.onBtnOkClick(gift, product)
        dialog?.dismiss()
    }

    private fun getListener(): GiftDialogListener {
        return when {
            // The target fragment is checked first, so it wins when both it and the activity
            // implement the interface.
            targetFragment is GiftDialogListener -> targetFragment as GiftDialogListener
            activity is GiftDialogListener -> activity as GiftDialogListener
            else -> throw IllegalArgumentException("The parent must implement GiftChoseListener")
        }
    }

    interface GiftDialogListener {
        fun onBtnOkClick(gift: Gift, product: Product?)
    }

    companion object {

        private const val ARG_GIFT = "gift"
        private const val ARG_PRODUCT = "product"
        private const val ARG_IS_FIRST_ORDER_GIFT = "is_first_order_gift"

        /**
         * Fails fast on a type 1 gift without a product. Otherwise it sets the target fragment
         * with request code 0 and stores all three values as arguments.
         */
        fun newInstance(
            target: Fragment,
            gift: Gift,
            product: Product?,
            isFirstOrderGift: Boolean
        ): GiftDialog {
            if (product == null && gift.type == 1) {
                throw IllegalArgumentException("Product must be not null")
            }

            val dialog = GiftDialog()
            dialog.setTargetFragment(target, 0)
            val arg = Bundle()
            arg.putBoolean(ARG_IS_FIRST_ORDER_GIFT, isFirstOrderGift)
            arg.putParcelable(ARG_GIFT, gift)
            arg.putParcelable(ARG_PRODUCT, product)
            dialog.arguments = arg
            return dialog
        }
    }
}
