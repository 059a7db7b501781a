package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of menu.getProducts: the menu products.
 */
public class ResponseProducts {

    @Expose
    @SerializedName("response")
    private List<Response_> response;

    public List<Response_> getResponse() {
        return response;
    }
}
