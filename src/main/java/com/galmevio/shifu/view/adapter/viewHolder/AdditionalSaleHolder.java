package com.galmevio.shifu.view.adapter.viewHolder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.customView.CustomDiscountLabel;
import com.galmevio.shifu.view.customView.QuantityPicker;
import com.galmevio.shifu.view.dialog.ShowAlert;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.utils.TextHelper;

/**
 * One upsell product of the additional-sales grid: photo, name, price, discount label and a
 * quantity picker whose plus puts the product into the basket (or raises its amount) and whose
 * minus lowers it, taking the product out of the basket at zero.
 */
public class AdditionalSaleHolder {

    @BindView(R.id.productPrice)
    TextView mProductPrice;
    @BindView(R.id.product_image)
    ImageView mProductImage;
    @BindView(R.id.productName)
    TextView mProductName;
    @BindView(R.id.item_container)
    FrameLayout mItemContainer;
    @BindView(R.id.discountLabelAddSales)
    CustomDiscountLabel mDiscountLabel;
    @BindView(R.id.quantityPicker)
    QuantityPicker quantityPicker;

    private final View mItemView;

    public AdditionalSaleHolder(View itemView) {
        mItemView = itemView;
        ButterKnife.bind(this, itemView);
        quantityPicker.setNormalStyle();
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void bind(Product product, BasketUseCase basketUseCase) {
        mProductName.setText(TextHelper.getInstance().createNameForProduct(mItemView.getContext(), product));
        mProductPrice.setText(TextHelper.getInstance().formatDoubleToPriceString(product.getPrice()) + " "
                + mItemView.getContext().getString(R.string.currency));

        Glide.with(mItemView.getContext())
                .load(product.getPhoto())
                .thumbnail(0.2f)
                .centerCrop()
                .into(mProductImage);

        if (product.isDiscount()) {
            mDiscountLabel.setVisibility(View.VISIBLE);
            mDiscountLabel.setDiscount(String.format("%.0f", product.getDiscountValue()));
            mDiscountLabel.bringToFront();
        } else {
            mDiscountLabel.setVisibility(View.GONE);
        }

        quantityPicker.setProduct(product);

        mItemView.findViewById(R.id.plus).setOnClickListener(v -> {
            if (product.hasStorageLeftovers()
                    && product.getStorageLeftovers() < basketUseCase.getAmountOf(product.getId()) + product.getQuantityStep()) {
                new ShowAlert(result -> {
                }).showAlertOk(mItemView.getContext(), mItemView.getContext().getString(R.string.out_of_stock));
                return;
            }
            if (basketUseCase.getProductList().contains(product)) {
                product.increaseQuantity();
                basketUseCase.updateProductDB(product);
            } else {
                // addProduct adds one, so the amount is set one below the amount wanted.
                product.setCheck(true);
                product.increaseQuantity();
                product.setAmount(product.getAmount() - 1);
                basketUseCase.addProduct(product, true);
            }
            quantityPicker.setQuantity(product.getAmount());
            EventManager.Companion.getInstance().notifyTotalSumHasChanged();
            EventManager.Companion.getInstance().notifyThatProductAdded();
        });

        mItemView.findViewById(R.id.minus).setOnClickListener(v -> {
            if (product.getAmount() == 0) return;
            product.decreaseQuantity();
            quantityPicker.setQuantity(product.getAmount());
            if (product.getAmount() == 0) {
                product.setCheck(false);
                basketUseCase.removeOnceProduct(product);
            } else {
                basketUseCase.updateProductDB(product);
            }
            EventManager.Companion.getInstance().notifyTotalSumHasChanged();
            EventManager.Companion.getInstance().notifyThatProductAdded();
        });
    }
}
