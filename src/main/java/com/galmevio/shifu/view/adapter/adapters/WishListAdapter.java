/*
 * Shows wish-list products as product_list_item rows inside WishListActivity. Each row is bound
 * with the preferences manager and the basket use case. Tapping a row opens product details.
 * Toggling its wish button either marks the product and plays an added animation, or removes it
 * from the adapter's list and the wish-list database with a deleted animation. The database is
 * taken from the Kodein container when the adapter is built.
 */
package com.galmevio.shifu.view.adapter.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.salomonbrys.kodein.TypesKt;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.dbSQL.impl.WishListDataBase;
import com.galmevio.shifu.data.preference.IPreferencesManager;
import com.galmevio.shifu.di.KodeinX;
import com.galmevio.shifu.domain.interactor.BasketUseCase;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.activity.impl.MainActivity;
import com.galmevio.shifu.view.activity.impl.WishListActivity;
import com.galmevio.shifu.view.adapter.viewHolder.WishListHolder;
import com.galmevio.shifu.view.customView.AnimateProduct;
import com.galmevio.shifu.view.fragment.impl.factory.FragmentFactory;

import java.util.ArrayList;

public class WishListAdapter extends RecyclerView.Adapter<WishListHolder> {

    /**
     * The constructor replaces this initial empty list with its argument.
     */
    private ArrayList<Product> mProductList = new ArrayList<>();
    private IPreferencesManager preferencesManager;
    private BasketUseCase mBasketUseCase;
    private FragmentActivity mActivity;
    private final WishListDataBase wishListDataBase = KodeinX.kodein.Instance(TypesKt.TT(WishListDataBase.class), null);

    public WishListAdapter(final FragmentActivity activity, final ArrayList<Product> productList,
                           final BasketUseCase basketUseCase,
                           final IPreferencesManager preferencesManager) {

        this.mProductList = productList;
        this.mActivity = activity;
        this.preferencesManager = preferencesManager;
        this.mBasketUseCase = basketUseCase;
    }

    /**
     * Returns the live list, so changes made by the caller or by unwishing a row are shared.
     */
    public ArrayList<Product> getmProductList() {
        return mProductList;
    }

    @NonNull
    @Override
    public WishListHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_list_item, parent, false);

        // Each holder gets the activity's support fragment manager.
        return new WishListHolder(view, mActivity.getSupportFragmentManager());
    }

    @Override
    public void onBindViewHolder(@NonNull WishListHolder holder, int position) {
        final Product product = mProductList.get(position);

        holder.bind(product, preferencesManager, mBasketUseCase);
        holder.itemView.setOnClickListener(v -> {
            // Records MENU as the first fragment id before asking the activity for details. The
            // cast requires the adapter's activity to be a WishListActivity.
            MainActivity.FirstFragmentIdHolder.setFirstFragmentId(FragmentFactory.MENU);
            ((WishListActivity) mActivity).showProductDetailsFragment(product);
        });
        holder.wishAddButton.setOnClickListener(view -> {
            // The checked branch only sets the wish flag and animates; nothing is written to the
            // wish-list database on this branch.
            if (holder.wishAddButton.isChecked()) {
                product.setWishCheck(true);
                AnimateProduct.getInstance().
                        animate(product, mActivity.getString(R.string.added), true, mActivity);
            } else {
                // Unchecking clears the flag and requests a redraw, then removes the product from
                // the list and the database before animating.
                product.setWishCheck(false);
                notifyDataSetChanged();
                mProductList.remove(product);
                wishListDataBase.removeProductFromDB(product);
                AnimateProduct.getInstance().
                        animate(product, mActivity.getString(R.string.deleted), true, mActivity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mProductList.size();
    }
}
