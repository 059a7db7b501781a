/*
 * Backs a grid of additional-sale products. The cell count comes from the product list. Each cell
 * is a freshly inflated additional_sales_item row, handed to an AdditionalSaleHolder that binds
 * the product together with the shared basket use case.
 */
package com.galmevio.shifu.view.adapter.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.adapter.viewHolder.AdditionalSaleHolder;

import java.util.List;

public class AdditionalSalesGridAdapter extends BaseAdapter {
    private List<Product>mProductList;
    private FragmentActivity mActivity;
    private BasketUseCase mBasketUseCase;

    public AdditionalSalesGridAdapter(final FragmentActivity activity, final List<Product> productList,
                                      final BasketUseCase basketUseCase) {
        this.mActivity = activity;
        this.mProductList = productList;
        this.mBasketUseCase = basketUseCase;
    }

    @Override
    public int getCount() {
        return mProductList.size();
    }

    /**
     * Both the item and its id are the position itself, not the Product, so callers get no Product
     * from these methods.
     */
    @Override
    public Object getItem(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, final View v, final ViewGroup parent) {
        // Each call inflates a new row and wraps it in a new holder. The product at position must
        // exist in mProductList.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.additional_sales_item, parent, false);
        final Product product = mProductList.get(position);
        final AdditionalSaleHolder holder = new AdditionalSaleHolder(view);
        holder.bind(product, mBasketUseCase);
        return view;
    }
}
