/*
 * Looks up a product photo by id across every category of the shared ProductListSingleton
 * catalogue, reading it without changing anything.
 */
package com.galmevio.shifu.view.event_manager.callback

import com.galmevio.shifu.Singleton.ProductListSingleton

class EventGetPhotoProduct {

    // Returns the photo of the last product found with the given id
    fun getPhoto(id: String): String? {
        // Stays null when no product matches, which is what callers get for an unknown id.
        var photo: String? = null
        if (ProductListSingleton.getInstance().categoriesList != null) {
            for (i in 0 until ProductListSingleton.getInstance().categoriesList.size) {
                val categories = ProductListSingleton.getInstance().categoriesList[i].categoryId
                // A category missing from productList makes the !! throw; the empty catch skips
                // just that category and the search continues.
                try {
                    for (j in 0 until ProductListSingleton.getInstance().productList[categories]!!.size) {
                        if (ProductListSingleton.getInstance().productList[categories]!![j].idProduct == id) {
                            photo = ProductListSingleton.getInstance().productList[categories]!![j].photo
                        }
                    }
                } catch (e: Exception) {
                }

            }
        }
        return photo
    }
}
