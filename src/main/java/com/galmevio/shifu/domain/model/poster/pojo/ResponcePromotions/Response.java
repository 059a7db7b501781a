package com.galmevio.shifu.domain.model.poster.pojo.ResponcePromotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One promotion; dates are "yyyy-MM-d HH:mm:ss" text.
 */
public class Response {

    @Expose
    @SerializedName("promotion_id")
    private String promotionId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("date_start")
    private String dateStart;

    @Expose
    @SerializedName("date_end")
    private String dateEnd;

    @Expose
    @SerializedName("params")
    private Params params;

    public String getPromotionId() {
        return promotionId;
    }

    public String getName() {
        return name;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getDateEnd() {
        return dateEnd;
    }

    public Params getParams() {
        return params;
    }
}
