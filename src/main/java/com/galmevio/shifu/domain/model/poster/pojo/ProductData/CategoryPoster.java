package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A menu category; categoryHidden is "1" for a hidden category and visible tells per spot
 * whether the category is shown there ("1") or not.
 */
public class CategoryPoster {

    @Expose
    @SerializedName("category_id")
    private String categoryId;

    @Expose
    @SerializedName("category_hidden")
    private String categoryHidden;

    @Expose
    @SerializedName("visible")
    private List<Spot> visible;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryHidden() {
        return categoryHidden;
    }

    public List<Spot> getVisible() {
        return visible;
    }
}
