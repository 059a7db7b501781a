/*
 * Lists one row per entry in groupModification. Each row has a checkbox, a price text and a
 * BuyButtonView quantity control driven by plus and minus buttons. The quantity lives only in each
 * holder's count field. Binding resets it to zero and sets the checkbox label to a fixed text, so
 * no quantity is kept per product or passed anywhere else.
 */
package com.galmevio.shifu.view.adapter.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.R;
import com.galmevio.shifu.Singleton.ProductListSingleton;
import com.galmevio.shifu.domain.model.shifu.Product;
import com.galmevio.shifu.view.customView.BuyButtonView;

import java.util.ArrayList;

public class IngridientsModifireAdapter extends RecyclerView.Adapter<IngridientsModifireAdapter.Myholder> {
    private ArrayList<Product> groupModification;

    public IngridientsModifireAdapter(ArrayList<Product> groupModification) {
        this.groupModification = groupModification;
    }

    @NonNull
    @Override
    public IngridientsModifireAdapter.Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_modifire_ingridients, null, false);
        Myholder myholder = new Myholder(view);

        return myholder;
    }

    @Override
    public void onBindViewHolder(@NonNull IngridientsModifireAdapter.Myholder holder, int position) {
        ProductListSingleton.getInstance().getProductList();
        ProductListSingleton.getInstance().getModifireList();
        // Every bind, including the rebind of a recycled holder, shows quantity 0 whatever taps
        // came before.
        holder.checkBox.setText("NON");
        holder.count = 0;
        holder.orderBtnNewModifire.setQuantity(holder.count);
    }

    @Override
    public int getItemCount() {
        return groupModification.size();
    }

    /**
     * Holds the row views. The plus and minus listeners are set once here, and they read and write
     * the holder's count.
     */
    public class Myholder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        BuyButtonView orderBtnNewModifire;
        TextView textView;
        /**
         * Per-holder counter; it is tied to the holder, not to an item, and is reset to zero
         * whenever the holder is bound.
         */
        int count = 0;

        public Myholder(@NonNull View itemView) {
            super(itemView);
            // The plus and minus images are looked up only to attach listeners and are not kept as
            // fields.
            AppCompatImageView buyPlusButton = itemView.findViewById(R.id.buyPlus);
            AppCompatImageView minusButton = itemView.findViewById(R.id.butMinus);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            textView = itemView.findViewById(R.id.modifirePrice);
            orderBtnNewModifire = itemView.findViewById(R.id.orderBtnNewModifire);
            // Shows the starting count of 0 before any bind happens.
            orderBtnNewModifire.setQuantity(count);
            orderBtnNewModifire.setButtonType(true);
            // Pre-increment shows the new value, so the button matches count.
            buyPlusButton.setOnClickListener(v -> orderBtnNewModifire.setQuantity(++count));

            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // count never drops below 0, and the shown value is the decremented one.
                    if (count<=0){
                        count = 0;
                    } else {
                        orderBtnNewModifire.setQuantity(--count);
                    }
                }
            });

        }


    }

}
