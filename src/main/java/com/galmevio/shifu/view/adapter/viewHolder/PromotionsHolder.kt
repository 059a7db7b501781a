/*
 * Fills one promotion card for a Product: name, discount badge, struck-through pre-discount price,
 * current price in red, photo, stock label, a buy button and a countdown timer. Construction binds
 * the annotated views through ButterKnife. bind() then writes the product into those views and
 * sets click listeners on three child views of BuyButtonView. Those listeners change the Product
 * in place, save it through BasketUseCase and announce changes on EventManager, so the card and
 * the basket calls share the same Product object.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.glide.GlideApp
import com.galmevio.shifu.view.activity.impl.ProductModifierActivity
import com.galmevio.shifu.view.customView.AnimateProduct
import com.galmevio.shifu.view.customView.BuyButtonView
import com.galmevio.shifu.view.customView.CustomTimer
import com.galmevio.shifu.view.dialog.ShowAlert
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.TimeParser
import com.galmevio.shifu.view.utils.constants.Constants

class PromotionsHolder(private val itemView: View) {

    /**
     * Constants comes from the global Kodein container. Its blockModifiers flag decides both the
     * buy button's label and what the add button does when tapped.
     */
    private val constants = KodeinX.kodein.instance<Constants>()

    @BindView(R.id.discount) lateinit var mDiscountValue: TextView
    @BindView(R.id.oldPrice) lateinit var mOldPrice: TextView
    @BindView(R.id.newPrice) lateinit var mNewPrice: TextView
    @BindView(R.id.photoPromotions) lateinit var productImage: ImageView
    @BindView(R.id.productName) lateinit var mProductName: TextView
    @BindView(R.id.storageLeftovers) lateinit var storageLeftovers: TextView
    @BindView(R.id.buyPromotionsNew) lateinit var buyButtonNew: BuyButtonView
    @BindView(R.id.timer) lateinit var mCustomTimer: CustomTimer

    init {
        ButterKnife.bind(this, itemView)
    }

    @SuppressLint("RestrictedApi", "SetTextI18n")
    fun bind(product: Product, preferencesManager: IPreferencesManager, mBasketUseCase: BasketUseCase) {
        mProductName!!.text = TextHelper.getInstance().createNameForProduct(itemView.context, product)

        //Проценты скидки
        mDiscountValue!!.text = if (product.isDiscount) "-" + product.discountValue.toString() + "%" else ""

        //зачёркиваем старую цену
        mOldPrice!!.paintFlags = mOldPrice!!.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // Works the discount backwards to recover the old price. With discount 20 and price 80,
        // percent is 80 and the old price is 80 / 80 * 100 = 100. Without a discount percent is
        // 100, so the old price equals the price.
        val percent = if (product.isDiscount) 100 - product.discountValue else 100.0
        val oldPriceCorrect = product.price / percent * 100


        mOldPrice!!.text = TextHelper.getInstance().formatDoubleToPriceString(oldPriceCorrect) + " " + itemView.context.getString(R.string.currency)
        mNewPrice!!.setTextColor(ContextCompat.getColor(itemView.context, R.color.red))

        val price = TextHelper.getInstance().formatDoubleToPriceString(product.price)

        mNewPrice!!.text = price + " " + itemView.context.getString(R.string.currency)

        //если есть скидка - показываем зачеркнутую цену
        if (product.isDiscount) {
            mOldPrice!!.text = TextHelper.getInstance().formatDoubleToPriceString(oldPriceCorrect) + " " + itemView.context.getString(R.string.currency)
        } else {
            mOldPrice!!.visibility = View.GONE
        }

        GlideApp.with(itemView.context).load(product.photo).thumbnail(0.2f).diskCacheStrategy(DiskCacheStrategy.ALL).error(itemView.context.getDrawable(R.drawable.no_image)).into(productImage!!)

        buyButtonNew!!.setButtonType(product.isCheck)
        buyButtonNew!!.setQuantityForProduct(product)

        // These IDs are looked up inside the buy button's own layout. The !! makes bind() throw if
        // any of them is missing.
        val butPlus = buyButtonNew!!.findViewById<View>(R.id.buyPlus)!!
        val butMinus = buyButtonNew!!.findViewById<View>(R.id.butMinus)!!
        val wantBtn = buyButtonNew!!.findViewById<View>(R.id.toBasket)!!

        // Double.MAX_VALUE is treated as having no stock figure, so the label is hidden. Otherwise
        // the stock is shown, with any negative value shown as 0.
        if (product.storageLeftovers != Double.MAX_VALUE) {
            storageLeftovers!!.visibility = View.VISIBLE

            if (product.storageLeftovers < 0) {
                storageLeftovers!!.text = itemView.context.getString(R.string.amount_of_product) + " " + "0"
            } else {
                storageLeftovers!!.text = itemView.context.getString(R.string.amount_of_product) + " " + product.storageLeftovers
            }

        } else {
            storageLeftovers!!.visibility = View.GONE
        }

        //У меня хотят продукт без модификаторов, или продукт имеет модификаторы и включена опция показывать модификатаоры
        if (!constants.blockModifiers && product.hasModifications()) {
            buyButtonNew!!.setChooseBtnText()
        } else {
            buyButtonNew!!.setWantBtnText()
        }

        butPlus.setOnClickListener {
            // Refuses a step that would go past the stock. With 5 left, amount 4 and step 2, 5 < 6
            // shows the alert and nothing changes.
            if (product.hasStorageLeftovers() && product.storageLeftovers < product.amount + product.quantityStep) {
                val mAlert = ShowAlert(ShowAlert.AlertCallback { })
                mAlert.showAlertOk(itemView.context, "Сожалеем, этот товар закончился :(")
            } else {
                product.increaseQuantity()
                buyButtonNew!!.setQuantityForProduct(product)
                mBasketUseCase.updateProductDB(product)
                EventManager.getInstance().notifyTotalSumHasChanged()
                EventManager.getInstance().notifyThatProductAdded()
            }
        }

        butMinus.setOnClickListener {
            product.decreaseQuantity()
            buyButtonNew!!.setQuantityForProduct(product)

            // When the amount reaches zero, the product leaves the basket entirely and the button
            // goes back to its add state. Any other amount is just saved and announced.
            if (product.amount == 0) {
                product.isCheck = false
                mBasketUseCase.removeOnceProduct(product)
                AnimateProduct.getInstance().animate(product, itemView.context.getString(R.string.deleted), false, itemView.context)
                buyButtonNew!!.setButtonType(false)
                EventManager.getInstance().notifyThatProductAdded()
            } else {
                mBasketUseCase.updateProductDB(product)
                EventManager.getInstance().notifyTotalSumHasChanged()
                EventManager.getInstance().notifyThatProductAdded()
            }
        }

        wantBtn.setOnClickListener {
            // The checks run in this order: out of stock, then no stored user number (an
            // EventManager alert instead of adding), then the add itself.
            if (product.hasStorageLeftovers() && product.storageLeftovers <= 0) {
                val alert = ShowAlert(ShowAlert.AlertCallback { })
                alert.showAlertOk(itemView.context, itemView.context.getString(R.string.out_of_stock))
            } else if (preferencesManager.userNumber.isEmpty()) {
                EventManager.getInstance().showAlert(false)
            } else {
                // When no modifier choice is needed, the product is marked checked, saved through
                // addProduct and the button switches to its quantity state. Otherwise the modifier
                // screen is opened for the product.
                if (constants.blockModifiers || !product.hasModifications()) {
                    EventManager.getInstance().eventToFabric()
                    product.isCheck = true
                    product.increaseQuantity()
                    product.amount = product.amount - 1

                    mBasketUseCase.addProduct(product, true)
                    AnimateProduct.getInstance().animate(product, itemView.context.getString(R.string.added), false, itemView.context)
                    EventManager.getInstance().notifyThatProductAdded()
                    buyButtonNew!!.setButtonType(true)
                    buyButtonNew!!.setQuantityForProduct(product)
                } else {
                    mProductName!!.context.startActivity(ProductModifierActivity.newIntent(mProductName!!.context, product))
                }
            }
        }
        // The timer shows only for discounted products whose endDate has not passed, that is, when
        // the millisecond gap is zero or more.
        if (product.isDiscount && TimeParser.getMillisecondsBetween(product.endDate) >= 0L) {
            //Начинаем отсчёт
            mCustomTimer!!.setTimer(product)
            CustomTimer(itemView.context.applicationContext, CustomTimer.AlertCallback { })
        } else {
            mCustomTimer!!.visibility = View.GONE
        }
    }
}
