package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of menu.getCategories: the menu categories, null when the answer has none.
 */
public class ResponseCategories {

    @Expose
    @SerializedName("response")
    private List<CategoryPoster> categories;

    public List<CategoryPoster> getCategories() {
        return categories;
    }
}
