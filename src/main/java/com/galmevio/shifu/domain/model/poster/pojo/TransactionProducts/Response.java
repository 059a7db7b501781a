package com.galmevio.shifu.domain.model.poster.pojo.TransactionProducts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of a closed order. num is the count and productSum the line total in hundredths
 * of the currency unit, both as text; modificatorName lists the chosen modifiers, e.g.
 * "Cheese &times 2, Bacon".
 */
public class Response {

    @Expose
    @SerializedName("product_id")
    private String productId;

    @Expose
    @SerializedName("product_name")
    private String productName;

    @Expose
    @SerializedName("num")
    private String num;

    @Expose
    @SerializedName("product_sum")
    private String productSum;

    @Expose
    @SerializedName("modification_id")
    private String modificationId;

    @Expose
    @SerializedName("modificator_name")
    private String modificatorName;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getNum() {
        return num;
    }

    public String getProductSum() {
        return productSum;
    }

    public String getModificationId() {
        return modificationId;
    }

    public String getModificatorName() {
        return modificatorName;
    }
}
