package com.galmevio.shifu.domain.model.poster.pojo.myOrders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of dash.getTransactions: the client's closed orders.
 */
public class ResponseMyOrders {

    @Expose
    @SerializedName("response")
    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }
}
