/*
 * Adapts a list of Categories to a RecyclerView. It inflates item_categories rows into
 * CategoriesHolder instances and binds each category together with its position.
 */
package com.galmevio.shifu.view.adapter.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.model.shifu.Categories;
import com.galmevio.shifu.view.adapter.viewHolder.CategoriesHolder;

import java.util.List;

public class NawDrawAdapterGridView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Categories> mCategoriesList;

    public NawDrawAdapterGridView(final List<Categories> categories) {
        this.mCategoriesList = categories;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_categories, parent, false);

        // The parent ViewGroup is passed to the holder along with the row view.
        return new CategoriesHolder(view, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Every holder created by this adapter is a CategoriesHolder, so the cast holds.
        final Categories categories = mCategoriesList.get(position);
        ((CategoriesHolder) holder).bind(categories, position);
    }

    @Override
    public int getItemCount() {
        return mCategoriesList.size();
    }

    /**
     * Ids equal positions, so an id follows the slot, not the category in it.
     */
    @Override
    public long getItemId(final int position) {
        return position;
    }

}
