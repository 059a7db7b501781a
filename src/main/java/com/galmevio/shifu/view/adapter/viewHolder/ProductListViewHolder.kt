/*
 * Binds one product row of a RecyclerView list. It fills the name, image, price, stock label and
 * rating, and wires the buy, remove, add-to-basket and wishlist controls to that product.
 * ButterKnife injects the view fields in init, and KodeinX supplies the helpers when the holder is
 * built, so bind can run again each time a recycled holder is reused. Every click handler captures
 * the Product given to bind and changes it in place. It then saves through BasketUseCase or posts
 * EventBus events, and notifies EventManager. The buy and basket handlers first pass stock, login
 * and award checks, and they return early when a check fails.
 */
package com.galmevio.shifu.view.adapter.viewHolder

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.facebook.appevents.AppEventsLogger
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.R
import com.galmevio.shifu.data.preference.IPreferencesManager
import com.galmevio.shifu.data.utils.AwardsUtil
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.interactor.BasketUseCase
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.glide.GlideApp
import com.galmevio.shifu.view.activity.impl.ProductModifierActivity
import com.galmevio.shifu.view.customView.AnimateProduct
import com.galmevio.shifu.view.customView.BuyButtonView
import com.galmevio.shifu.view.dialog.ShowAlert
import com.galmevio.shifu.view.event_manager.EventManager
import com.galmevio.shifu.view.event_manager.callback.EventAddProductDB
import com.galmevio.shifu.view.event_manager.callback.EventRemoveProductDB
import com.galmevio.shifu.view.utils.FontManager
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants

import org.greenrobot.eventbus.EventBus

/**
 * Declared open, so subclasses can extend the bound view fields and the bind logic.
 */
open class ProductListViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.product_image)
    lateinit var image: ImageView

    @BindView(R.id.productName)
    lateinit var name: TextView

    @BindView(R.id.buyNew)
    lateinit var buyButtonNew: BuyButtonView

    @BindView(R.id.wish_add)
    lateinit var wishAddButton: AppCompatCheckBox

    @BindView(R.id.productPrice)
    lateinit var productPrice: TextView

    @BindView(R.id.storageLeftovers)
    lateinit var storageLeftovers: TextView

    @BindView(R.id.rating_bar)
    lateinit var mVgRatingBar: ViewGroup

    @BindView(R.id.tv_rating)
    lateinit var tvRating: TextView

    @BindView(R.id.tv_reviews_count)
    lateinit var tvReviewsCount: TextView

    @BindView(R.id.btn_all_reviews)
    lateinit var btnAllReviews: View

    /**
     * These helpers are resolved from the KodeinX container once for each holder, not on every
     * bind.
     */
    private val constants: Constants = KodeinX.kodein.instance()
    private val textHelper: TextHelper = KodeinX.kodein.instance()
    private val eventManager: EventManager = KodeinX.kodein.instance()
    private val appEventsLogger: AppEventsLogger = KodeinX.kodein.instance()

    init {
        // This must run before bind, because every lateinit view field above is filled here;
        // reading one earlier throws UninitializedPropertyAccessException.
        ButterKnife.bind(this, itemView)
    }
    @SuppressLint("RestrictedApi", "SetTextI18n")
    fun bind(p: Product, preferencesManager: IPreferencesManager, mBasketUseCase: BasketUseCase,fragmentManager: FragmentManager) {
        // Tapping anywhere on the row passes the currently bound product to EventManager.
        itemView.setOnClickListener {
            eventManager.onItemClick(p)
        }
        // The wish checkbox is hidden when the wishlist flag in Constants is off.
        if (!Constants.getInstance().isWishList) {
            wishAddButton.visibility = View.GONE
        }
        buyButtonNew.setButtonType(p.isCheck)
        buyButtonNew.setQuantityForProduct(p)
        // When storageLeftovers equals Double.MAX_VALUE, the label is made INVISIBLE rather than
        // GONE, so its layout space is kept.
        if (p.storageLeftovers != Double.MAX_VALUE) {
            storageLeftovers.visibility = View.VISIBLE
            storageLeftovers.text = textHelper.createStorageLeftoversText(itemView.context, p)
        }else {
            storageLeftovers.visibility = View.INVISIBLE
        }
        wishAddButton.isChecked = p.isWishCheck
        // The child buttons are looked up inside the button view. Listeners are replaced on
        // every bind, so each recycled row acts on the product it currently shows.
        val buyPlus = buyButtonNew.findViewById<View>(R.id.buyPlus)!!
        val buyBin = buyButtonNew.findViewById<View>(R.id.butMinus)!!
        val toBasket = buyButtonNew.findViewById<View>(R.id.toBasket)!!
        buyPlus.setOnClickListener {
            if (p.hasStorageLeftovers()) {
                // Stock is checked before the step is applied, against the basket total of all
                // entries with this id. With a leftover of 3, a total of 2 and a step of 1, the
                // sum is exactly 3, so the add is still allowed.
                val isAdd = p.storageLeftovers >= mBasketUseCase.getAmountOf(p.id) + p.quantityStep
                // When the check fails, the quantity is not changed and nothing is saved or
                // notified.
                if (!isAdd) {
                    val alert = ShowAlert(ShowAlert.AlertCallback {  })
                    alert.showAlertOk(itemView.context, "Сожалеем, этот товар закончился :(")
                    return@setOnClickListener
                }
            }
            // A product bought with awards must also pass AwardsUtil before its quantity changes.
            if (p.needAwards){
                if (!AwardsUtil.canBuyTheProduct(p, constants, mBasketUseCase)){
                    AlertDialog.Builder(itemView.context).setMessage(R.string.item_award_not_enough_awards_msg).setPositiveButton(android.R.string.ok, null).show()
                    return@setOnClickListener
                }
            }
                // The in-memory product changes first and the button is redrawn from it. The same
                // object is then written to the database, and listeners for totals and additions
                // are notified afterwards.
                p.increaseQuantity()
                buyButtonNew.setQuantityForProduct(p)
                mBasketUseCase.updateProductDB(p)
            EventManager.getInstance().notifyTotalSumHasChanged()
                EventManager.getInstance().notifyThatProductAdded()
        }
        buyBin.setOnClickListener {
            // Removing has no stock or award check. The quantity drops first, and the branch below
            // depends on the new amount.
            p.decreaseQuantity()
            buyButtonNew.setQuantityForProduct(p)
                // At zero the product leaves the basket, unless its id is in defaultProductsZero;
                // for those ids this handler removes, saves and notifies nothing.
                if (p.amount == 0) {
                    if (!constants.defaultProductsZero.contains(p.id)) {
                        p.isCheck = false
                        mBasketUseCase.removeOnceProduct(p)
                        AnimateProduct.getInstance().animate(p, itemView.context.getString(R.string.deleted), false, itemView.context)
                        buyButtonNew.setButtonType(false)
                        EventManager.getInstance().notifyThatProductAdded()
                    }
                }else {
                    // For ids in defaultProducts, a decrease that leaves amount 1 turns the button
                    // back to its unchecked look, yet that amount of 1 is still saved below.
                    if ((constants.defaultProducts.contains(p.id)) && (p.amount == 1)) {
                        p.isCheck = false
                        buyButtonNew.setButtonType(false)
                    }
                    mBasketUseCase.updateProductDB(p)

                    EventManager.getInstance().notifyTotalSumHasChanged()
                    EventManager.getInstance().notifyThatProductAdded()

                }
        }
        when {
            // A product with modifications shows the choose label unless modifiers are blocked
            // globally; the same condition sends toBasket to the modifier screen below.
            !constants.blockModifiers && p.hasModifications() -> {
                buyButtonNew.setChooseBtnText()
            }
            else -> buyButtonNew.setWantBtnText()
        }
        mVgRatingBar.visibility = if (constants.loadRating) View.VISIBLE else View.GONE
        // String.format uses the default locale, so a rating of 4.26 shows as "4.3" or "4,3",
        // depending on the device.
        val rating = String.format("%.1f", p.averageReviews.rating)
        tvRating.text = rating
        tvReviewsCount.text = "(" + p.averageReviews.reviewsCount + ")"
        btnAllReviews.setOnClickListener { eventManager.onBtnAllReviewsClick(p) }
        // Unlike buyPlus, this check adds no step: it refuses only when the basket total already
        // reaches the leftover. With a leftover of 3, a total of 3 is refused and a total of 2
        // goes on.
        toBasket.setOnClickListener {
            if (p.hasStorageLeftovers() && mBasketUseCase.getAmountOf(p.id) >= p.storageLeftovers) {
                val alert = ShowAlert(ShowAlert.AlertCallback {  })
                alert.showAlertOk(itemView.context, itemView.context.getString(R.string.out_of_stock))
                return@setOnClickListener
            }
            // The login field that must be present depends on the backend flag: iiko needs
            // userIdIiko, Firebase and FrontPad need userNumber, and any other backend needs a
            // non-zero userId. showAlert gets false here and true in the wish handler.
            if (Constants.getInstance().isIiko) {
                if (preferencesManager.userIdIiko.isEmpty()) {
                    EventManager.getInstance().showAlert(false)
                    return@setOnClickListener
                }
            } else if(Constants.getInstance().isFirebase) {
                if (preferencesManager.userNumber.isEmpty()) {
                    EventManager.getInstance().showAlert(false)
                    return@setOnClickListener
                }
            } else if(Constants.getInstance().isFrontPad) {
                if (preferencesManager.userNumber.isEmpty()) {
                    EventManager.getInstance().showAlert(false)
                    return@setOnClickListener
                }
            }else {
                if (preferencesManager.userId == 0) {
                    EventManager.getInstance().showAlert(false)
                    return@setOnClickListener
                }
            }
            if (p.needAwards){
                if (!AwardsUtil.canBuyTheProduct(p, constants, mBasketUseCase)) {
                    AlertDialog.Builder(itemView.context).setMessage(R.string.item_award_not_enough_awards_msg).setPositiveButton(android.R.string.ok, null).show()
                    return@setOnClickListener
                }
            }
            // A product with modifications is not added directly; the modifier activity starts
            // with the product, and the handler returns without touching the basket.
            if (!constants.blockModifiers && p.hasModifications()) {
                name.context.startActivity(ProductModifierActivity.newIntent(name.context, p))
                return@setOnClickListener
            }
                // increaseQuantity is followed by taking one off amount. If increaseQuantity adds
                // a step of 1, an amount of 0 goes to 1 and back to 0 before addProduct(p, true)
                // receives the product.
                p.isCheck = true
                p.increaseQuantity()
                p.amount = p.amount - 1
                mBasketUseCase.addProduct(p, true)
                buyButtonNew.setButtonType(true)
                AnimateProduct.getInstance()?.animate(p, itemView.context.getString(R.string.added), false, itemView.context)
                buyButtonNew.setQuantityForProduct(p)
                EventManager.getInstance().notifyThatProductAdded()
        }
        // The checkbox has already toggled when this runs, so isChecked is the new state. Without
        // a login it is forced back to unchecked before the alert.
        wishAddButton.setOnClickListener {
            if (Constants.getInstance().isIiko) {
                if (preferencesManager.userIdIiko.isEmpty()) {
                    wishAddButton.isChecked = false
                    EventManager.getInstance().showAlert(true)
                    return@setOnClickListener
                }
            } else if (Constants.getInstance().isFirebase) {
                if (preferencesManager.userNumber.isEmpty()) {
                    wishAddButton.isChecked = false
                    EventManager.getInstance().showAlert(true)
                    return@setOnClickListener
                }
            } else if(Constants.getInstance().isFrontPad) {
                if (preferencesManager.userNumber.isEmpty()) {
                    wishAddButton.isChecked = false
                    EventManager.getInstance().showAlert(true)
                    return@setOnClickListener
                }
            }else {
                if (preferencesManager.userId == 0) {
                    wishAddButton.isChecked = false
                    EventManager.getInstance().showAlert(true)
                    return@setOnClickListener
                }
            }

            if (wishAddButton.isChecked) {
                // These are Facebook App Events standard parameter names, and the product price is
                // passed to logEvent as the event value.
                val params = Bundle().apply {
                    putString("fb_content_id", p.idProduct)
                    putString("fb_description", p.name)
                    putString("fb_content_type", p.categoryName)
                    putString("fb_currency", name.context.getString(R.string.currency_code))
                }
                appEventsLogger.logEvent("fb_mobile_add_to_wishlist", p.price, params)
                // The local flag is set before posting, so the product sent through EventBus
                // already carries the new wish state.
                p.isWishCheck = true
                EventBus.getDefault().post(EventAddProductDB(p))
                AnimateProduct.getInstance()?.animate(p, itemView.context.getString(R.string.added), true, itemView.context)
            } else {
                p.isWishCheck = false
                // Removal from the wishlist is likewise only posted as an event, and no
                // BasketUseCase call is made here.
                EventBus.getDefault().post(EventRemoveProductDB(p))
                AnimateProduct.getInstance()?.animate(p, itemView.context.getString(R.string.deleted), true, itemView.context)
            }
            // Both branches notify EventManager, so listeners refresh after a wish is added or
            // removed.
            EventManager.getInstance().notifyThatProductAdded()
        }

        name.typeface = FontManager.getSemiBold(itemView.context)
        name.text = TextHelper.getInstance().createNameForProduct(itemView.context, p)
        // A new progress drawable is made and started on every bind, so it spins as Glide's
        // placeholder; no_image replaces it if loading fails.
        val circularProgressDrawable = CircularProgressDrawable(itemView.context)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()
        // Glide first draws a thumbnail at 0.2 of the full size, and both requests are clipped
        // with a 25-pixel corner radius.
        GlideApp.with(itemView.context)
                .load(p.photo)
                .error(R.drawable.no_image)
                .placeholder(circularProgressDrawable)
                .transform(RoundedCorners(25))
                .thumbnail(0.2f)
                .into(image!!)
        // The price text turns red for discounted products and uses the accent color otherwise, so
        // a recycled row never keeps the previous color.
        if (p.isDiscount) {
            productPrice!!.setTextColor(ContextCompat.getColor(itemView.context, R.color.red))
        } else {
            productPrice!!.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
        }
        // An award product shows needAwardsCount with the award unit instead of a formatted price.
        // A count of 150 becomes "150 " followed by the award string.
        val currency = if (p.needAwards) itemView.resources.getString(R.string.item_award_awards) else itemView.resources.getString(R.string.currency)
        val price = if (p.needAwards) p.needAwardsCount.toString() else TextHelper.getInstance().formatDoubleToPriceString(p.price)
        productPrice!!.text = "$price $currency"

    }
}
