package com.galmevio.shifu.view.adapter.viewHolder

import android.annotation.SuppressLint
import android.app.AlertDialog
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
import com.galmevio.shifu.view.utils.FontManager
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants

/**
 * A wish-list row (layout product_list_item). It shows the product and runs the basket buttons with
 * the same rules as a menu row; the row click and the wish toggle belong to WishListAdapter, which
 * sets them itself.
 */
class WishListHolder(itemView: View, private val fragmentManager: FragmentManager) : RecyclerView.ViewHolder(itemView) {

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

    private val constants: Constants = KodeinX.kodein.instance()
    private val eventManager: EventManager = KodeinX.kodein.instance()

    init {
        ButterKnife.bind(this, itemView)
    }

    @SuppressLint("SetTextI18n")
    fun bind(p: Product, preferencesManager: IPreferencesManager, mBasketUseCase: BasketUseCase) {
        val context = itemView.context
        wishAddButton.isChecked = p.isWishCheck
        buyButtonNew.setButtonType(p.isCheck)
        buyButtonNew.setQuantityForProduct(p)
        if (p.storageLeftovers != Double.MAX_VALUE) {
            storageLeftovers.visibility = View.VISIBLE
            storageLeftovers.text = TextHelper.getInstance().createStorageLeftoversText(context, p)
        } else {
            storageLeftovers.visibility = View.INVISIBLE
        }
        if (!constants.blockModifiers && p.hasModifications()) {
            buyButtonNew.setChooseBtnText()
        } else {
            buyButtonNew.setWantBtnText()
        }

        val buyPlus = buyButtonNew.rootView.findViewById<View>(R.id.buyPlus)!!
        val buyBin = buyButtonNew.rootView.findViewById<View>(R.id.butMinus)!!
        val toBasket = buyButtonNew.rootView.findViewById<View>(R.id.toBasket)!!
        buyPlus.setOnClickListener {
            if (p.hasStorageLeftovers() && p.storageLeftovers < p.amount + p.quantityStep) {
                ShowAlert(ShowAlert.AlertCallback { }).showAlertOk(context, context.getString(R.string.out_of_stock))
                return@setOnClickListener
            }
            if (p.needAwards && !AwardsUtil.canBuyTheProduct(p, constants, mBasketUseCase)) {
                AlertDialog.Builder(context).setMessage(R.string.item_award_not_enough_awards_msg).setPositiveButton(android.R.string.ok, null).show()
                return@setOnClickListener
            }
            p.increaseQuantity()
            buyButtonNew.setQuantityForProduct(p)
            mBasketUseCase.updateProductDB(p)
            eventManager.notifyTotalSumHasChanged()
            eventManager.notifyThatProductAdded()
        }
        buyBin.setOnClickListener {
            p.decreaseQuantity()
            buyButtonNew.setQuantityForProduct(p)
            if (p.amount == 0) {
                p.isCheck = false
                mBasketUseCase.removeOnceProduct(p)
                AnimateProduct.getInstance().animate(p, context.getString(R.string.deleted), false, context)
                buyButtonNew.setButtonType(false)
                eventManager.notifyThatProductAdded()
            } else {
                mBasketUseCase.updateProductDB(p)
                eventManager.notifyTotalSumHasChanged()
                eventManager.notifyThatProductAdded()
            }
        }
        toBasket.setOnClickListener {
            // Stock counts every basket entry of this product (entries can differ by modifiers).
            val inBasket = mBasketUseCase.getProductList().filter { it.id == p.id }.sumBy { it.amount }
            if (p.hasStorageLeftovers() && inBasket >= p.storageLeftovers) {
                ShowAlert(ShowAlert.AlertCallback { }).showAlertOk(context, context.getString(R.string.out_of_stock))
                return@setOnClickListener
            }
            // Same sign-in rule as a menu row; WishListActivity shows the login prompt.
            val signedIn = when {
                constants.isIiko -> preferencesManager.userIdIiko.isNotEmpty()
                constants.isFirebase || constants.isFrontPad -> preferencesManager.userNumber.isNotEmpty()
                else -> preferencesManager.userId != 0
            }
            if (!signedIn) {
                eventManager.showAlert(false)
                return@setOnClickListener
            }
            if (p.needAwards && !AwardsUtil.canBuyTheProduct(p, constants, mBasketUseCase)) {
                AlertDialog.Builder(context).setMessage(R.string.item_award_not_enough_awards_msg).setPositiveButton(android.R.string.ok, null).show()
                return@setOnClickListener
            }
            if (!constants.blockModifiers && p.hasModifications()) {
                context.startActivity(ProductModifierActivity.newIntent(context, p))
                return@setOnClickListener
            }
            p.isCheck = true
            p.increaseQuantity()
            p.amount = p.amount - 1
            mBasketUseCase.addProduct(p, true)
            buyButtonNew.setButtonType(true)
            AnimateProduct.getInstance().animate(p, context.getString(R.string.added), false, context)
            buyButtonNew.setQuantityForProduct(p)
            eventManager.notifyThatProductAdded()
        }

        mVgRatingBar.visibility = if (constants.loadRating) View.VISIBLE else View.GONE
        tvRating.text = String.format("%.1f", p.averageReviews.rating)
        tvReviewsCount.text = "(" + p.averageReviews.reviewsCount + ")"
        btnAllReviews.setOnClickListener { eventManager.onBtnAllReviewsClick(p) }

        name.typeface = FontManager.getSemiBold(context)
        name.text = TextHelper.getInstance().createNameForProduct(context, p)
        val circularProgressDrawable = CircularProgressDrawable(context)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()
        GlideApp.with(context)
                .load(p.photo)
                .error(R.drawable.no_image)
                .placeholder(circularProgressDrawable)
                .transform(RoundedCorners(25))
                .thumbnail(0.2f)
                .into(image)
        productPrice.setTextColor(ContextCompat.getColor(context, if (p.isDiscount) R.color.red else R.color.colorAccent))
        val currency = if (p.needAwards) context.getString(R.string.item_award_awards) else context.getString(R.string.currency)
        val price = if (p.needAwards) p.needAwardsCount.toString() else TextHelper.getInstance().formatDoubleToPriceString(p.price)
        productPrice.text = "$price $currency"
    }
}
