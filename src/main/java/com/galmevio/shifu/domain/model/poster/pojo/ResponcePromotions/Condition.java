package com.galmevio.shifu.domain.model.poster.pojo.ResponcePromotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A condition of a promotion; id names the product or category it applies to.
 */
public class Condition {

    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
