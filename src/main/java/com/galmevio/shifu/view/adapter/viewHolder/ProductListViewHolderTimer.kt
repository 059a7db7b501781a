/*
 * Binds one product row of a RecyclerView list that shows a promotion timer, stock left, rating,
 * wishlist toggle, discount label, photo and prices, and wires its basket buttons. The holder
 * keeps only its views and two injected singletons, so every call to bind reassigns texts,
 * visibilities and listeners for the product it is given. The plus, minus and to-basket handlers
 * change that same Product object, store it through BasketUseCase and then notify EventManager so
 * basket totals and counters refresh. Wishlist changes go out as EventBus events rather than
 * through BasketUseCase.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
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
import com.galmevio.shifu.view.customView.CustomDiscountLabel
import com.galmevio.shifu.view.customView.CustomTimer
import com.galmevio.shifu.view.dialog.ShowAlert
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.event_manager.callback.EventAddProductDB
import com.galmevio.shifu.view.event_manager.callback.EventRemoveProductDB
import com.galmevio.shifu.view.utils.FontManager
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants

import kotlin.math.roundToInt

import org.greenrobot.eventbus.EventBus

/**
 * Holds one list row, and bind must be called for each product shown, since recycled holders keep
 * the previous row's state.
 */
class ProductListViewHolderTimer(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.product_image)
    lateinit var image: ImageView

    @BindView(R.id.productName)
    lateinit var name: TextView

    @BindView(R.id.productPrice)
    lateinit var productPrice: TextView

    @BindView(R.id.productPriceDiscount)
    lateinit var productPriceDiscount: TextView

    @BindView(R.id.wish_add)
    lateinit var wishAddButton: AppCompatCheckBox

    @BindView(R.id.buyNew)
    lateinit var buyButtonNew: BuyButtonView

    @BindView(R.id.storageLeftovers)
    lateinit var storageLeftovers: TextView

    @BindView(R.id.discountLabel)
    lateinit var mDiscountLabel: CustomDiscountLabel

    @BindView(R.id.promotionsTimer)
    lateinit var mTimer: CustomTimer

    @BindView(R.id.rating_bar)
    lateinit var mVgRatingBar: ViewGroup

    @BindView(R.id.tv_rating)
    lateinit var tvRating: TextView

    @BindView(R.id.tv_reviews_count)
    lateinit var tvReviewsCount: TextView

    @BindView(R.id.btn_all_reviews)
    lateinit var btnAllReviews: View


    private val mConstants: Constants = KodeinX.kodein.instance<Constants>()
    private val mEventManager: EventManager = KodeinX.kodein.instance<EventManager>()


    init {
        // Must run before any bound field is read, or the lateinit views throw on first access.
        ButterKnife.bind(this, itemView)
    }

    /**
     * Each listener set here captures this call's product and use cases, so a recycled row always
     * acts on the product it shows now.
     */
    @SuppressLint("RestrictedApi", "SetTextI18n")
    fun bind(product: Product, preferencesManager: IPreferencesManager, basketUseCase: BasketUseCase) {

        itemView.setOnClickListener { mEventManager.onItemClick(product) }
        buyButtonNew.setButtonType(product.isCheck)

        buyButtonNew.setQuantityForProduct(product)
        // Hides the timer when the product has no end date.
        if (product.endDate == null)mTimer.visibility = View.GONE
         // A recycled row may still hold the previous product's timer, which is cleared with
         // setTimerNull before the new product's timer is set. Both branches end in setTimer.
         if (mTimer.getTimer() == null) {
            mTimer.setTimer(product)
        } else {
            mTimer.setTimerNull()
            mTimer.setTimer(product)
        }

        // Looks these views up inside buyButtonNew, so each row gets its own buttons.
        val buyPlus = buyButtonNew.findViewById<View>(R.id.buyPlus)!!
        val buyMinus = buyButtonNew.findViewById<View>(R.id.butMinus)!!
        val buyTo = buyButtonNew.findViewById<View>(R.id.toBasket)!!

        // Double.MAX_VALUE marks a product with no tracked stock. INVISIBLE, not GONE, keeps the
        // row's layout space. With 3.6 left the label shows 4 through roundToInt, and with 0 or
        // less it shows the out-of-stock text.
        if (product.storageLeftovers != Double.MAX_VALUE) {
            storageLeftovers.visibility = View.VISIBLE
            if (product.storageLeftovers <= 0) {
                storageLeftovers.text = itemView.context.getString(R.string.out_of_stock)
            } else {
                storageLeftovers.text = (itemView.context.getString(R.string.amount_of_product) + " " + (product.storageLeftovers.roundToInt()))
            }
        } else {
            storageLeftovers.visibility = View.INVISIBLE
        }


        // The button reads as a plain add when modifiers are blocked app-wide or the product has
        // none, and as a choose action otherwise, matching the to-basket handler below.
        if (mConstants.blockModifiers || !product.hasModifications()){
            buyButtonNew.setWantBtnText()
        } else {
            buyButtonNew.setChooseBtnText()
        }

        buyPlus.setOnClickListener {
            // Checks the basket total of all entries with this id after one more step against the
            // stock, e.g. a total of 4 and step 1 with 4.5 left is refused because 5 is more than
            // 4.5. Products without tracked stock skip the check.
            if (product.hasStorageLeftovers() && product.storageLeftovers < (basketUseCase.getAmountOf(product.id) + product.quantityStep)) {
                ShowAlert(ShowAlert.AlertCallback { })
                    .showAlertOk(itemView.context, "Сожалеем, этот товар закончился :(")
            } else {
                (product.increaseQuantity())
                // Refreshes the shown quantity, stores it, then fires the total-sum and
                // product-added notifications.
                buyButtonNew.setQuantityForProduct(product)
                basketUseCase.updateProductDB(product)
                EventManager.getInstance()
                    .notifyTotalSumHasChanged()
                EventManager.getInstance().notifyThatProductAdded()
            }
        }
        buyMinus.setOnClickListener {
            // When amount drops to exactly 0 the product is unchecked, removed from the basket,
            // animated as deleted and the button goes back to its unbought form. Any other amount
            // is stored as an update.
            product.decreaseQuantity()
            buyButtonNew.setQuantityForProduct(product)
            if (product.amount == 0) {
                product.isCheck = false
                basketUseCase.removeOnceProduct(product)
                AnimateProduct.getInstance().animate(product,
                    itemView.context.getString(R.string.deleted),
                    false,
                    itemView.context)
                buyButtonNew.setButtonType(false)
                EventManager.getInstance().notifyThatProductAdded()
            } else {
                basketUseCase.updateProductDB(product)
                EventManager.getInstance().notifyTotalSumHasChanged()
                EventManager.getInstance().notifyThatProductAdded()
            }
        }

        buyTo.setOnClickListener {
            // Adds up amount over every basket entry sharing this id, e.g. entries of 2 and 1 give
            // 3. With 3 left in stock that is refused, because the check uses >= and adds no step,
            // unlike the plus button.
            val basket = basketUseCase.getProductList()
            val localProducts: ArrayList<Product> = ArrayList()
            for (localProduct in basket) {
                if (localProduct.id == product.id) {
                    localProducts.add(localProduct)
                }
            }
            var res = 0
            for (localProduct in localProducts) {
                res += localProduct.amount
            }
            if (product.hasStorageLeftovers() && res.toDouble() >= product.storageLeftovers) {
                ShowAlert(ShowAlert.AlertCallback { })
                    .showAlertOk(itemView.context,
                                 itemView.context.getString(R.string.out_of_stock))
            } else {

                val constants = Constants.getInstance()
                // True when the user identifier for the active backend is missing. With iiko that
                // is userIdIiko, with Firebase or FrontPad it is userNumber, and otherwise userId
                // equal to 0. For example, a non-iiko Firebase build with an empty userNumber
                // needs auth.
                val isNeedAuth = (constants.isIiko && preferencesManager.userIdIiko.isEmpty())
                    || (!constants.isIiko && preferencesManager.userId == 0
                    && !constants.isFirebase && !constants.isFrontPad)
                    || (!constants.isIiko && !constants.isFirebase
                    && !constants.isFrontPad && preferencesManager.userId == 0)
                    || (!constants.isIiko && constants.isFirebase
                    && preferencesManager.userNumber.isEmpty())
                    || (!constants.isIiko && constants.isFrontPad
                    && preferencesManager.userNumber.isEmpty())

                if (isNeedAuth) {
                    EventManager.getInstance().showAlert(false)
                } else {
                    when {
                        // Products with modifications go to the modifier screen instead of being
                        // added here.
                        !mConstants.blockModifiers && product.hasModifications() -> {
                            name.context.startActivity(
                                ProductModifierActivity.newIntent(name.context, product))
                        }
                        else -> {
                            product.isCheck = true
                            // The amount passed to addProduct is the value after increaseQuantity
                            // minus one.
                            product.increaseQuantity()
                            product.amount = (product.amount - 1)
                            basketUseCase.addProduct(product, true)
                            AnimateProduct.getInstance().animate(product,
                                                                 itemView.context.getString(
                                                                     R.string.added),
                                                                 false,
                                                                 itemView.context)
                            // Switches the button to its bought form and shows the new quantity
                            // right away.
                            buyButtonNew.setButtonType(true)
                            buyButtonNew.setQuantityForProduct(product)
                            EventManager.getInstance().notifyThatProductAdded()
                        }
                    }
                }
            }
        }

        // The wishlist toggle is hidden when the isWishList flag is off.
        if (!Constants.getInstance().isWishList) wishAddButton.visibility = View.GONE

        mVgRatingBar.visibility = if (mConstants.loadRating) View.VISIBLE else View.GONE
        // Formats with the default locale, so 4.66 shows as 4.7, possibly with a comma separator.
        tvRating.text = "%.1f".format(product.averageReviews.rating)
        tvReviewsCount.text = "(${product.averageReviews.reviewsCount})"
        // Reassigned on every bind so a recycled row opens reviews for the current product.
        btnAllReviews.setOnClickListener { mEventManager.onBtnAllReviewsClick(product) }


        // The state is set before the click listener is attached. A programmatic setChecked does
        // not fire an OnClickListener in any case.
        wishAddButton.isChecked = product.isWishCheck
        mDiscountLabel.bringToFront()
        // Zero decimals, so a discount of 15.0 shows as 15.
        mDiscountLabel.setDiscount("%.0f".format(product.discountValue))

        wishAddButton.setOnClickListener {
            // Without a login id for the active backend the toggle is reverted and showAlert(true)
            // is shown. Unlike the basket check, the Firebase and FrontPad cases are not looked at
            // here.
            if (Constants.getInstance().isIiko && preferencesManager.userIdIiko
                    .isEmpty() || !Constants.getInstance().isIiko && (preferencesManager.userId == 0)
            ) {
                wishAddButton.isChecked = false
                EventManager.getInstance().showAlert(true)
            } else {
                // isChecked has already flipped when onClick runs, so it gives the new wish state
                // that is posted as an add or remove event.
                if (wishAddButton.isChecked) {
                    product.isWishCheck = true
                    EventBus.getDefault().post(EventAddProductDB(product))
                    AnimateProduct.getInstance().animate(product,
                                                         itemView.context.getString(R.string.added),
                                                         true,
                                                         itemView.context)
                } else {
                    product.isWishCheck = false
                    EventBus.getDefault().post(EventRemoveProductDB(product))

                    AnimateProduct.getInstance().animate(product,
                                                         itemView.context.getString(R.string.deleted),
                                                         true,
                                                         itemView.context)
                }
                EventManager.getInstance().notifyThatProductAdded()
            }
        }

        name.typeface = FontManager.getSemiBold(itemView.context)
        name.text = TextHelper.getInstance().createNameForProduct(itemView.context, product)

        // The spinning drawable acts as the placeholder while the photo loads.
        val progress = CircularProgressDrawable(itemView.context).apply {
            setStrokeWidth(5f)
            centerRadius = 30f
            start()
        }

        // Glide first shows a thumbnail at 20 percent size and falls back to no_image on error.
        // Corners are rounded with a 25 pixel radius.
        GlideApp.with(itemView.context)
            .load(product.photo)
            .error(R.drawable.no_image)
            .placeholder(progress)
            .transform(RoundedCorners(25))
            .thumbnail(0.2f)
            .into(image)

        // Discounted products colour the discounted price red, and others colour the main price
        // with the accent colour.
        if (product.isDiscount) {
            productPriceDiscount.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.red))
        } else {
            productPrice.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.colorAccent))
        }

        // Strikes the undiscounted price through only for discounted products. Holders are
        // recycled, so the flag is cleared for products without a discount.
        productPrice.paintFlags = if (product.isDiscount) {
            productPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            productPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }

        // Price before the discount was applied
        val startPrice = product.price / (100 - product.discountValue) * 100

        // The pre-discount price is rebuilt from price and discount percent. For example, price 80
        // at 20 percent gives 80 / 80 * 100 = 100. With no discount it equals price.
        val formatDouble = TextHelper.getInstance().formatDoubleToDecimalFormatString(startPrice)
        val updatedPrice = "$formatDouble ${itemView.context.getString(R.string.currency)}"

        // This view always shows the rebuilt price, and it is struck through only for discounted
        // products.
        productPrice.text = updatedPrice

        val formatDouble2 =
            TextHelper.getInstance().formatDoubleToDecimalFormatString(product.price)
        val updatedPriceDiscount = "$formatDouble2 ${itemView.context.getString(R.string.currency)}"

        // The current selling price goes in the separate discount view.
        productPriceDiscount.text = updatedPriceDiscount
    }
}
