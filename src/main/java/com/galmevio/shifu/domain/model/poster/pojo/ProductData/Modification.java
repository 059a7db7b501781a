package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One choice in a group of modifications; price is in currency units.
 */
public class Modification {

    @Expose
    @SerializedName("dish_modification_id")
    private int dishModificationId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("price")
    private double price;

    public int getDishModificationId() {
        return dishModificationId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
