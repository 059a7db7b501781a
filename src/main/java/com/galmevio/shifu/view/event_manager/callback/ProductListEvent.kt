/*
 * Event bundling additional products, the main categories and a map from string keys to product
 * lists, with every field reassignable.
 */
package com.galmevio.shifu.view.event_manager.callback

import androidx.collection.ArrayMap
import com.galmevio.shifu.domain.model.shifu.Categories
import com.galmevio.shifu.domain.model.shifu.Product

class ProductListEvent(var mAdditionalProductList: ArrayList<Product>,
                       var mCategoriesListMain: ArrayList<Categories>,
                       var mArrayLists: ArrayMap<String, ArrayList<Product>>)
