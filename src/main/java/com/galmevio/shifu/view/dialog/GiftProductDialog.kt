/*
 * Offers a new user the gift product at checkout. Taking it puts the product into the basket
 * (not into the stored basket, like the first-order gift) and tells the listeners that the basket
 * and its total changed.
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
import androidx.fragment.app.FragmentManager
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.event_manager.EventManager
import com.squareup.picasso.Picasso

class GiftProductDialog : DialogFragment() {

    private lateinit var imageGift: ImageView
    private lateinit var tvGift: TextView
    private lateinit var tvDescription: TextView

    private lateinit var product: Product

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_gift, null, false)
        imageGift = view.findViewById<ImageView>(R.id.image_gift)!!
        tvGift = view.findViewById<TextView>(R.id.text_gift)!!
        tvDescription = view.findViewById<TextView>(R.id.text_gift_description)!!
        view.findViewById<View>(R.id.btn_close)!!.setOnClickListener { onBtnCloseClick() }
        view.findViewById<View>(R.id.btn_get)!!.setOnClickListener { onBtnGetClick() }

        product = (savedInstanceState ?: arguments)?.getParcelable(ARG_PRODUCT)
            ?: throw IllegalArgumentException("Product must be not null")

        if (!product.photo.isNullOrEmpty()) Picasso.get().load(product.photo).into(imageGift)
        tvGift.visibility = View.GONE
        tvDescription.text = getString(R.string.dialog_gift_product_description, product.name)

        val dialog = AlertDialog.Builder(context)
            .setView(view)
            .create()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_PRODUCT, product)
    }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    fun onBtnCloseClick() {
        dialog?.dismiss()
    }

    fun onBtnGetClick() {
        val basketUseCase: BasketUseCase = KodeinX.kodein.instance()
        if (basketUseCase.findSameProduct(product) == null) {
            basketUseCase.addProduct(product, false)
            EventManager.getInstance().notifyThatProductAdded()
            EventManager.getInstance().notifyTotalSumHasChanged()
        }
        dialog?.dismiss()
    }

    companion object {
        private const val TAG = "GiftProductDialog"
        private const val ARG_PRODUCT = "product"

        @JvmStatic
        fun newInstance(product: Product): GiftProductDialog {
            val dialog = GiftProductDialog()
            val arg = Bundle()
            arg.putParcelable(ARG_PRODUCT, product)
            dialog.arguments = arg
            return dialog
        }
    }
}
