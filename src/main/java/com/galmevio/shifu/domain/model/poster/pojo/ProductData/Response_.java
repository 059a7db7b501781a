package com.galmevio.shifu.domain.model.poster.pojo.ProductData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One product of menu.getProducts. Keys missing from the answer leave their field null.
 */
public class Response_ {

    @Expose
    @SerializedName("product_id")
    private String productId;

    @Expose
    @SerializedName("product_name")
    private String productName;

    @Expose
    @SerializedName("menu_category_id")
    private String menuCategoryId;

    @Expose
    @SerializedName("category_name")
    private String categoryName;

    @Expose
    @SerializedName("photo_origin")
    private String photoOrigin;

    /**
     * A number as text.
     */
    @Expose
    @SerializedName("sort_order")
    private String sortOrder;

    /**
     * "1" or "0" as Poster sends it; the app rewrites it to "true" or "false".
     */
    @Expose
    @SerializedName("hidden")
    private String hidden;

    @Expose
    @SerializedName("spots")
    private List<Spot> spots;

    @Expose
    @SerializedName("modifications")
    private List<ModificationsPoster> modifications;

    /**
     * Null for a product without modification groups.
     */
    @Expose
    @SerializedName("group_modifications")
    private List<GroupModification> groupModifications;

    @Expose
    @SerializedName("ingredients")
    private List<Ingredient> ingredients;

    @Expose
    @SerializedName("ingredient_id")
    private String ingredientId;

    @Expose
    @SerializedName("product_production_description")
    private String productProductionDescription;

    /**
     * "1" for a product sold by weight.
     */
    @Expose
    @SerializedName("weight_flag")
    private String weightFlag;

    @Expose
    @SerializedName("barcode")
    private String barcode;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getMenuCategoryId() {
        return menuCategoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPhotoOrigin() {
        return photoOrigin;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getHidden() {
        return hidden;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public List<Spot> getSpots() {
        return spots;
    }

    public List<ModificationsPoster> getModifications() {
        return modifications;
    }

    public List<GroupModification> getGroupModifications() {
        return groupModifications;
    }

    public List<Ingredient> getIngredients() {
        return ingredients;
    }

    public String getIngredientId() {
        return ingredientId;
    }

    public String getProductProductionDescription() {
        return productProductionDescription;
    }

    public String getWeightFlag() {
        return weightFlag;
    }

    public String getBarcode() {
        return barcode;
    }
}
