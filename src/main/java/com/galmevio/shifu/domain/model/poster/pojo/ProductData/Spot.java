package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product (or category, or modification) at one spot: its price there, in hundredths of the
 * currency unit, and whether it is visible there ("1").
 */
public class Spot {

    @Expose
    @SerializedName("spot_id")
    private String spotId;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("visible")
    private String visible;

    public String getSpotId() {
        return spotId;
    }

    public String getPrice() {
        return price;
    }

    public String getVisible() {
        return visible;
    }
}
