package com.galmevio.shifu.domain.model.poster.pojo.ResponcePromotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of clients.getPromotions: the promotions.
 */
public class Responce {

    @Expose
    @SerializedName("response")
    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }
}
