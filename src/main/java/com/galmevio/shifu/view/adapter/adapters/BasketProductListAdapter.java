/*
 * Shows the basket as a RecyclerView list of products, optionally headed by a free-delivery info
 * row. Once a nonzero free-delivery sum has been set through setCurrentSumAndFree, position 0
 * becomes that banner and every product shifts down one place; getItemCount, getItemViewType and
 * onBindViewHolder all account for the shift. Product rows wire remove and minus-quantity clicks.
 * These change the shared list, persist through BasketUseCase, send EventManager notifications and
 * then report to the OrdersBasketPresenter. The presenter, Constants and ProductListSingleton are
 * taken from the Kodein container when the adapter is built.
 */
package com.galmevio.shifu.view.adapter.adapters;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.callbacks.BasketProductCallback;
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.Gift;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.presenter.impl.OrdersBasketPresenter;
import com.galmevio.shifu.view.adapter.viewHolder.BasketProductHolder;
import com.galmevio.shifu.view.adapter.viewHolder.FreeDeliveryInfoViewHolder;
import com.galmevio.shifu.view.event_manager.EventManager;
import com.galmevio.shifu.view.utils.constants.Constants;

import java.util.List;

public class BasketProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final static int ITEM_TYPE_PRODUCT = 0;
    private final static int ITEM_TYPE_FREE_DELIVERY = 1;

    /**
     * Last free-delivery holder that was bound; it is reassigned on every bind of the banner row.
     */
    FreeDeliveryInfoViewHolder mHolder;
    /**
     * Resolved from the Kodein container at construction. It supplies the first-order and
     * promo-code gifts that are checked when a product is removed.
     */
    protected Constants mConstants = KodeinX.kodein.Instance(TypesKt.TT(Constants.class), null);
    protected OrdersBasketPresenter mPresenter = KodeinX.kodein.Instance(TypesKt.TT(OrdersBasketPresenter.class), null);
    protected ProductListSingleton mProductListSingleton = KodeinX.kodein.Instance(TypesKt.TT(ProductListSingleton.class), null);
    private BasketUseCase mBasketUseCase;
    private List<Product> mProductList;
    private BasketProductCallback mCallback;
    /**
     * Zero means no free-delivery row, and any other value adds the banner at position 0. Both
     * sums are passed to the banner holder when it binds.
     */
    private double mFreeDeliverySum;
    private double mCurrentSum;


    public BasketProductListAdapter(final List<Product> products, final BasketUseCase basketUseCase) {
        this.mProductList = products;
        this.mBasketUseCase = basketUseCase;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // The callback is attached only at creation time, so setCallback must run before holders
        // are created for it to reach them. Holders created earlier keep the value they got.
        if (type == ITEM_TYPE_FREE_DELIVERY) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_free_delivery_info, parent, false);
            return new FreeDeliveryInfoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.basket_product_item, parent, false);
            BasketProductHolder holder = new BasketProductHolder(view);
            holder.setCallback(mCallback);
            return holder;
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The banner row only displays the current and free-delivery sums and gets no click
        // handling here.
        if (getItemViewType(position) == ITEM_TYPE_FREE_DELIVERY) {
            FreeDeliveryInfoViewHolder freeDeliveryHolder = (FreeDeliveryInfoViewHolder) holder;
            freeDeliveryHolder.bind(mCurrentSum, mFreeDeliverySum);
            mHolder = freeDeliveryHolder;
            return;
        }

        // Example: with a free-delivery sum of 500 and three products, position 0 is the banner
        // and position 2 maps to product index 1. With a sum of 0, position 2 is index 2.
        int productIndex = position;
        if (mFreeDeliverySum != 0) {
            productIndex = position - 1;
        }
        final BasketProductHolder pHolder = (BasketProductHolder) holder;
        final Product product = mProductList.get(productIndex);
        pHolder.bind(product, mBasketUseCase);
        // The gift is the first-order gift if there is one, otherwise the promo-code gift. If it
        // has type 1 and its parameter equals this product's id, removal goes through a
        // confirmation dialog and the presenter's gift deletion instead of removing the row here.
        pHolder.mIvRemoveProduct.setOnClickListener(v -> {
            Gift gift = mConstants.getFirstOrderGift() != null ? mConstants.getFirstOrderGift() : mConstants.getPromoCodeGift();
            if (gift != null && gift.getType() == 1 && gift.getParameter().equals(product.getId())) {
                new AlertDialog.Builder(pHolder.mIvRemoveProduct.getContext())
                        .setMessage(R.string.fragment_order_basket_confirm_delete_gift)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(
                                android.R.string.ok, (dialog, which) -> {
                                    mPresenter.onBtnDeletePromoCodeGiftClick();
                                }
                        ).show();
            } else {
                // Local path: the product is unchecked and dropped from the adapter's list and
                // from the local store. The list is redrawn before the events and the presenter
                // run.
                product.setCheck(false);
                mProductList.remove(product);
                /**
                 * удаляем из локальной БД
                 */
                mBasketUseCase.removeProduct(product);
                /*
                 * обновялем данные-бд yа вьюшку*/

                notifyDataSetChanged();
                /**
                 * Уведмление ивента
                 */
                try {
                    // Any exception from event notification is logged so the presenter call
                    // below still runs.
                    EventManager.Companion.getInstance().notifyCheck();
                    EventManager.Companion.getInstance().notifyTotalSumHasChanged();
                    EventManager.Companion.getInstance().notifyThatProductAdded();
                } catch (Exception e) {
                    Log.e("BasketProductListAdapter", "Event notification failed on product removal", e);
                }
                mPresenter.onItemBtnRemoveClick(product);
            }
        });
        // minusIcon is captured by the listener so its drawable can be switched once the amount
        // reaches the minimum.
        final View minusIcon = pHolder.quantityPicker.findViewById(R.id.minus);
        minusIcon.setOnClickListener(v -> {
            if (product.getAmount() > 0) {
                // A default product already at its minimum quantity cannot be lowered further. The
                // click is ignored, with no update and no presenter call.
                if (product.getAmount() == product.getMinQuantity() && mProductListSingleton.getDefaultProducts().contains(product)) {
                    return;
                }
                // The new amount is shown, written to the store and announced as a total and
                // product change before the list is redrawn.
                product.decreaseQuantity();
                pHolder.quantityPicker.setQuantity(product.getAmount());
                mBasketUseCase.updateProductDB(product);
                EventManager.Companion.getInstance().notifyTotalSumHasChanged();
                EventManager.Companion.getInstance().notifyThatProductAdded();
                notifyDataSetChanged();

                // Reaching the minimum swaps the minus icon for a delete icon on this row.
                if (product.getAmount() == product.getMinQuantity()) {
                    ((ImageView) minusIcon).setImageResource(R.drawable.ic_delete);
                }

                // At zero, a product absent from the default-zero list is dropped from the list
                // and the store, with a second round of events. A product in that list stays in
                // the basket at amount 0. Example: amount 1, minimum 0, not a default product; one
                // click gives 0 and removes it.
                if (product.getAmount() == 0 && !mProductListSingleton.getDefaultProductsZero().contains(product)) {
                    mProductList.remove(product);
                    product.setCheck(false);
                    mBasketUseCase.removeProduct(product);
                    EventManager.Companion.getInstance().notifyTotalSumHasChanged();
                    EventManager.Companion.getInstance().notifyThatProductAdded();
                }
                // The presenter is told of every decrease, including one that removed the product.
                mPresenter.onItemBtnMinusClick(product);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: five products and a nonzero free sum give six rows, while a sum of 0 gives
        // five.
        return (mFreeDeliverySum == 0) ? mProductList.size() : mProductList.size() + 1;
    }

    @Override
    public int getItemViewType(final int position) {
        if (mFreeDeliverySum == 0) return ITEM_TYPE_PRODUCT;
        else {
            if (position == 0) return ITEM_TYPE_FREE_DELIVERY;
            else return ITEM_TYPE_PRODUCT;
        }
    }

    /**
     * Replaces the list reference, so later removals change the list passed here.
     */
    public void setItems(final List<Product> products) {
        mProductList = products;
        notifyDataSetChanged();
    }

    public void notifyData() {
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the current list object in place from BasketUseCase.getProductList. Any
     * other holder of that list reference sees the new contents.
     */
    public void clearBasket() {
        mProductList.clear();
        mProductList.addAll(mBasketUseCase.getProductList());
        notifyDataSetChanged();
    }

    /**
     * Passing free as 0 removes the banner row and shifts products back to start at position 0.
     */
    public void setCurrentSumAndFree(final double currentSum, final double free) {
        mCurrentSum = currentSum;
        mFreeDeliverySum = free;
        notifyDataSetChanged();
    }

    public void setCallback(BasketProductCallback mCallback) {
        this.mCallback = mCallback;
    }

}
