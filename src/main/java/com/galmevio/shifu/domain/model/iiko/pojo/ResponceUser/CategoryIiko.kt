/*
 * Filled element by element from the categories array, with keys matched to property names.
 */
package com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser

data class CategoryIiko(
    val id: String,
    val isActive: Boolean,
    val isDefaultForNewGuests: Boolean,
    val name: String
)
