package com.galmevio.shifu.view.utils;

import com.galmevio.shifu.domain.model.shifu.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts one set of sticks per unit of each product in the order and remembers the names of the
 * products counted.
 */
public class CountSticks {

    private static CountSticks sInstance;

    private final List<String> mArrayProductName = new ArrayList<>();

    public static CountSticks getInstance() {
        if (sInstance == null) {
            sInstance = new CountSticks();
        }
        return sInstance;
    }

    public List<String> getArrayProductName() {
        return mArrayProductName;
    }

    public int getCountStick(List<Product> products) {
        int count = 0;
        for (Product product : products) {
            count += product.getAmount();
            if (!mArrayProductName.contains(product.getName())) {
                mArrayProductName.add(product.getName());
            }
        }
        return count;
    }

    public String getmCountStick(List<Product> products) {
        int count = 0;
        for (Product product : products) {
            count += product.getAmount();
        }
        return String.valueOf(count);
    }
}
