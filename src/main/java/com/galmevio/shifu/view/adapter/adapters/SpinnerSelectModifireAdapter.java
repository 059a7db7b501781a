/*
 * Gives one row per entry in groupModification, each holding a Spinner inflated from
 * item_modifire_spinner. The list decides only how many rows appear. Every row's dropdown is
 * filled with the same three fixed string choices.
 */
package com.galmevio.shifu.view.adapter.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.domain.model.shifu.Product;

import java.util.ArrayList;

public class SpinnerSelectModifireAdapter extends RecyclerView.Adapter<SpinnerSelectModifireAdapter.Myholder> {

    private ArrayList<Product> groupModification;

    public SpinnerSelectModifireAdapter(ArrayList<Product> groupModification) {
        this.groupModification = groupModification;
    }


    public class Myholder extends RecyclerView.ViewHolder {
        Spinner spinner;

        public Myholder(@NonNull View itemView) {
            super(itemView);
            // The holder keeps only the spinner, which is filled in onBindViewHolder.
            spinner = itemView.findViewById(R.id.spinnerModifire);

        }
    }

    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modifire_spinner, null, false);
        return new Myholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myholder holder, int position) {
//        Категории модификаторов:
        ArrayList<Product>modificationIngridients = groupModification;
//        provide the data for these items
        String[] mobileArray = {"1", "2", "3"};

        // A new ArrayAdapter is built on every bind and replaces the spinner's adapter, so a
        // recycled row always gets a fresh adapter.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(holder.spinner.getContext(),
                android.R.layout.simple_spinner_dropdown_item, mobileArray);

        holder.spinner.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // The row count follows groupModification, which must be non-null.
        return groupModification.size();
    }
}
