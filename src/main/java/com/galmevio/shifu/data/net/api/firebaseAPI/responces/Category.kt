/*
 * Holds catalogue settings read with Gson: category icons and order, default, additional, hidden
 * and chopsticks-related lists, ingredient filters and order time intervals. Keys missing from the
 * JSON leave each field at its initializer, so list fields stay null or empty.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Category {
    // The first letter of this key is a Cyrillic "с"
    @SerializedName("\u0441ategoriesIcons")
    var categoriesDrawable: HashMap<String, String>? = null
    /**
     * Has no annotation, so Gson matches it to a JSON key spelled exactly like the property name.
     */
    var categoriesOrder: List<String>? = null
    var defaultProducts: List<String>? = null

    @SerializedName("additionalProducts")
    @Expose
    var additionalProducts: List<String>? = null

    @SerializedName("chopsticksCategories")
    @Expose
    var chopsticksCategories: List<String>? = null

    @SerializedName("hiddenCategories")
    @Expose
    var hiddenCategories: List<String>? = null

    @SerializedName("hiddenProducts")
    @Expose
    var hiddenProducts: List<String>? = null

    @SerializedName("wrongIngredientslist")
    @Expose
    var wrongIngredientslist: List<String>? = emptyList()

    /**
     * Read-only here. The name list below maps this list's elements in the same order, giving an
     * empty list when no filters arrive.
     */
    @SerializedName("filterIngredients")
    @Expose
    val filterIngredients: List<FilterIngredient> = emptyList()

    @SerializedName("orderTimeIntervalDelivery")
    @Expose
    var orderTimeIntervalDelivery: Int? = null

    @SerializedName("orderTimeIntervalPickup")
    @Expose
    var orderTimeIntervalPickup: Int? = null

    /**
     * Unlike defaultProducts, this starts empty rather than null when the key is absent.
     */
    var defaultProductsZero: List<String> = emptyList()
    var hiddenModifierGroups: List<String> = emptyList()

    // Names of all filter ingredients
    val filterIngredientsList: List<String>
        get() = filterIngredients.map { it.name }
}
