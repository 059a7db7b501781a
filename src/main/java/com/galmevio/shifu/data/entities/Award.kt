/*
 * Immutable award record with an id, int image and description, and a count.
 */
package com.galmevio.shifu.data.entities

data class Award(val id: String,
                 val image: Int,
                 val description: Int,
                 val count: Int)
