package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ingredient of a product's recipe.
 */
public class Ingredient {

    @Expose
    @SerializedName("ingredient_name")
    private String ingredientName;

    public String getIngredientName() {
        return ingredientName;
    }
}
