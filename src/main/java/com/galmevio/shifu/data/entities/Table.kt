/*
 * Table record whose mutable hallId stays null until it is assigned.
 */
package com.galmevio.shifu.data.entities

data class Table(val id: String,
                 val name: String,
                 val capacity: Int,
                 val pointId: String) {
    var hallId: String? = null
}
