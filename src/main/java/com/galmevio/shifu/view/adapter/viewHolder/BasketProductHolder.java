/*
 * Shows one basket product as a RecyclerView row: name, photo, a counting price, discount label,
 * quantity picker and remove button. Shared objects come from the Kodein container when the holder
 * is built. bind reads the gift settings, where the first-order gift wins over the promo-code
 * gift, and the product's flags to decide what is visible and enabled. A plus click checks stock
 * and award balance before it raises the quantity, then notifies the event manager, saves the
 * product through BasketUseCase and calls the presenter. The last price, the last product id and
 * the running animation carry over from one bind to the next.
 */
package com.galmevio.shifu.view.adapter.viewHolder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.callbacks.BasketProductCallback;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift;
import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable;
import com.galmevio.shifu.data.utils.AwardsUtil;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.presenter.impl.OrdersBasketPresenter;
import com.galmevio.shifu.view.customView.CustomDiscountLabel;
import com.galmevio.shifu.view.customView.QuantityPicker;
import com.galmevio.shifu.view.dialog.ShowAlert;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.utils.AnimationManager;
import com.galmevio.shifu.view.utils.FontManager;
import com.galmevio.shifu.view.utils.TextHelper;
import com.galmevio.shifu.view.utils.constants.Constants;

public class BasketProductHolder extends RecyclerView.ViewHolder {

    /**
     * Resolved once per holder instance, when the holder is created.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected EventManager mEventManager = KodeinX.kodein.Instance(TypesKt.TT(EventManager.class), null);
    protected ProductListSingleton mProductList = KodeinX.kodein.Instance(TypesKt.TT(ProductListSingleton.class), null);
    protected OrdersBasketPresenter mPresenter = KodeinX.kodein.Instance(TypesKt.TT(OrdersBasketPresenter.class), null);

    private BasketProductCallback mCallback;
    /**
     * The price or award count shown by the last bind. Zero means nothing has been shown yet, so
     * no count-up happens.
     */
    private double mLastPrice = 0;
    /**
     * Id of the product last bound to this recycled row. A different id resets the animation
     * start.
     */
    private Object mLastProductId;
    /**
     * Holds the running price animation so a new bind can stop it.
     */
    private RxCompositeDisposable mAnimDisposable = new RxCompositeDisposable();

    @BindView(R.id.btn_change)
    View mBtnChange;
    @BindView(R.id.ivRemoveProduct)
    public AppCompatImageView mIvRemoveProduct;
    @BindView(R.id.quantityPicker)
    public QuantityPicker quantityPicker;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.productName)
    TextView name;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.discountLabelBasket)
    CustomDiscountLabel mCustomDiscountLabel;
    @BindView(R.id.card)
    View mCard;
    @BindView(R.id.minus)
    ImageView mBtnMinus;

    /**
     * Views are bound before the picker is styled; setNormalStyle would hit a null field without
     * the bind call.
     */
    public BasketProductHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        quantityPicker.setNormalStyle();
    }

    /**
     * Returns nothing; it only updates views and listeners from product state and gift settings.
     */
    @SuppressLint({"RestrictedApi", "SetTextI18n", "DefaultLocale"})
    public void bind(Product product, BasketUseCase buc) {

        // Opening the product is skipped only when the chosen gift is type 1 and its parameter
        // equals this product's id.
        mCard.setOnClickListener(v -> {
            Gift clickGift;
            if (mConstants.getFirstOrderGift() != null){
                clickGift = mConstants.getFirstOrderGift();
            }
            else {
                clickGift = mConstants.getPromoCodeGift();
            }
            if (clickGift == null || clickGift.getType() != 1
                    || !clickGift.getParameter().equals(product.getId())) {
                mEventManager.onItemClick(product);
            }
        });
        // кнопка для изменения товара

        if (mConstants.getBlockModifiers()) {
            mBtnChange.setVisibility(View.GONE);
        } else {


            // The change listener is attached only if setCallback ran before this bind.
            if (product.hasModifications()) {
                mBtnChange.setVisibility(View.VISIBLE);
                if (mCallback != null)
                    mBtnChange.setOnClickListener(v -> mCallback.onBtnChangeClick(product));
            } else {
                mBtnChange.setVisibility(View.GONE);
            }
        }

        name.setTypeface(FontManager.INSTANCE.getSemiBold(itemView.getContext()));
        String name1 = TextHelper.getInstance().createFullNameForProduct(itemView.getContext(), product);
        name.setText(name1);

        Glide.with(itemView.getContext())
                .load(product.getPhoto())
                .thumbnail(0.2f)
                .centerCrop()
                .transform(new RoundedCorners(25))
                .into(photo);

        mPrice.setTypeface(FontManager.INSTANCE.getSemiBold(itemView.getContext()));

        // Award products show an award count followed by a space and the awards label; other
        // products show the price for the quantity followed by the currency string.
        final double value = product.getNeedAwards() ? product.getNeedAwardsCountForQuantity() : product.getPriceForQuantity();
        String currency = product.getNeedAwards() ?
                " " + itemView.getResources().getString(R.string.item_award_awards)
                :
                itemView.getResources().getString(R.string.currency);

        // On the first bind, or for a different product, the animation starts and ends at the
        // same value, so the text appears without counting up.
        if (mLastPrice == 0 || !product.getId().equals(mLastProductId)) mLastPrice = value;
        mLastProductId = product.getId();
        // The previous bind's animation ends here, so it can't write over this row's price.
        mAnimDisposable.dispose();
        // Calls back with values between the old and new totals. For example, going from 200 to
        // 300 counts up through the values between. Award values are cut to whole numbers; prices
        // are formatted as money.
        mAnimDisposable.add(AnimationManager.INSTANCE.runSumAnimation(mLastPrice, value, animatedValue -> {
            final String stringValue = product.getNeedAwards() ?
                    String.valueOf(animatedValue.intValue())
                    :
                    TextHelper.getInstance().formatDoubleToPriceString(animatedValue.doubleValue());
            mPrice.setText(stringValue + currency);
        }));
        // Saved so the next bind of the same product animates from the amount now shown.
        mLastPrice = value;

        quantityPicker.setProduct(product);
        quantityPicker.setVisibility(View.VISIBLE);
        // The discount is shown rounded with %.0f, so 15.6 shows as "16".
        if (product.isDiscount()) {
            mCustomDiscountLabel.setVisibility(View.VISIBLE);
            mCustomDiscountLabel.setDiscount(String.format("%.0f", product.getDiscountValue()));
            mCustomDiscountLabel.bringToFront();
            mPrice.setTextColor(itemView.getResources().getColor(R.color.red));
        } else {
            mCustomDiscountLabel.setVisibility(View.GONE);
            mPrice.setTextColor(itemView.getResources().getColor(R.color.colorAccent));
        }

        // The gift product always gets a 100 label and a red price, even without a discount, and
        // this overrides the branch above.
        if (mProductList.getGiftProduct() != null &&
                product.getId().equals(mProductList.getGiftProduct().getId())) {
            mCustomDiscountLabel.setVisibility(View.VISIBLE);
            mCustomDiscountLabel.setDiscount("100");
            mCustomDiscountLabel.bringToFront();
            mPrice.setTextColor(itemView.getResources().getColor(R.color.red));
        }

        // Products found in either default-products list can't be removed; the check uses Product
        // equality.
        boolean isRemoveButtonVisible = true;
        if (mProductList.getDefaultProducts().contains(product) ||
                mProductList.getDefaultProductsZero().contains(product)) {
            isRemoveButtonVisible = false;
        }

        final boolean pickerVisibility;
        final boolean increaseEnabled;
        final boolean decreaseEnabled;


        // The picker visibility hidden here and for the type 1 gift is kept at the end; pickerVisibility can only hide it.
        if (mProductList.getGiftProduct() != null &&
                product.getId().equals(mProductList.getGiftProduct().getId())) {
            quantityPicker.setVisibility(View.INVISIBLE);
        }

        // At the minimum amount, the minus button shows a delete icon, since another step down
        // would take the product out.
        if (product.getAmount() == product.getMinQuantity()) {
            mBtnMinus.setImageResource(R.drawable.ic_delete);
        } else {
            mBtnMinus.setImageResource(R.drawable.ic_minus);
        }

        // The same choice of gift as in the card click: the first-order gift is used if set,
        // otherwise the promo-code gift.
        Gift gift;
        if (mConstants.getFirstOrderGift() != null){
            gift = mConstants.getFirstOrderGift();
        }
        else {
            gift = mConstants.getPromoCodeGift();
        }

        if (gift != null
                && gift.getType() == 1
                && gift.getParameter().equals(product.getId())) {
            quantityPicker.setVisibility(View.INVISIBLE);
        }

            // A non-changeable product loses its remove button. Its amount is either shown with
            // both buttons disabled or the picker is hidden.
            if (!product.isChangeable()) {
                isRemoveButtonVisible = false;
                if (mConstants.getApp().getShowNotChangeableProductAmount()) {
                    pickerVisibility = true;
                    increaseEnabled = false;
                    decreaseEnabled = false;
                }
                else {
                    pickerVisibility = false;
                    increaseEnabled = true;
                    decreaseEnabled = true;
                }
            }
            else {
                pickerVisibility = true;
                increaseEnabled = true;
                decreaseEnabled = true;
            }


        // The buttons are found inside the row's own picker (ids plus and minus).
        final View btnPlus = quantityPicker.findViewById(R.id.plus);
        final View btnMinus = quantityPicker.findViewById(R.id.minus);

        // Runs the checks and then the update in order: stock, then award balance, then increase,
        // picker refresh, notifications, save and presenter. A failed check shows a dialog and
        // changes nothing.
        btnPlus.setOnClickListener((v) -> {
            if (product.hasStorageLeftovers()) {
                // Refuses the increase when stock would be exceeded by one more step of the basket
                // total of all entries with this id, e.g. stock 5, total 4, step 2.
                if (product.getStorageLeftovers() < buc.getAmountOf(product.getId()) + product.getQuantityStep()) {
                    ShowAlert showAlert = new ShowAlert(result -> {

                    });
                    showAlert.showAlertOk(itemView.getContext(), "\u0421\u043e\u0436\u0430\u043b\u0435\u0435\u043c, \u044d\u0442\u043e\u0442 \u0442\u043e\u0432\u0430\u0440 \u0437\u0430\u043a\u043e\u043d\u0447\u0438\u043b\u0441\u044f :(");
                    return;
                }
            }

            // For award products, another unit is added only if the award balance covers it.
            if (product.getNeedAwards() && !AwardsUtil.Companion.canBuyTheProduct(product, mConstants, buc)) {
                new AlertDialog.Builder(itemView.getContext())
                        .setMessage(R.string.item_award_not_enough_awards_msg)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                return;
            }

            // After an increase, the minus button goes back from the delete icon to the normal
            // minus icon.
            mBtnMinus.setImageResource(R.drawable.ic_minus);
            product.increaseQuantity();

            quantityPicker.setQuantity(product.getAmount());
            EventManager.Companion.getInstance().notifyTotalSumHasChanged();
            EventManager.Companion.getInstance().notifyThatProductAdded();

            // Saved after the view and totals are updated, using the product object changed above.
            buc.updateProductDB(product);

            mPresenter.onItemBtnPlusClick(product);
        });

        btnPlus.setEnabled(increaseEnabled);
        btnMinus.setEnabled(decreaseEnabled);
        // The picker stays visible only if pickerVisibility is true and no earlier step hid it.
        // For example, the type 1 gift stays INVISIBLE even when pickerVisibility is true.
        quantityPicker.setVisibility(pickerVisibility && quantityPicker.getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE keeps the button's space in the layout, so the row does not shift.
        mIvRemoveProduct.setVisibility(isRemoveButtonVisible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Must be called before bind for the change button to get a listener on that bind.
     */
    public void setCallback(BasketProductCallback callback) {
        mCallback = callback;
    }
}
