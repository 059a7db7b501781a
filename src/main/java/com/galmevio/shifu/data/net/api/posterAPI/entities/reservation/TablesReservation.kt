/*
 * Wraps the free-table list; with no @SerializedName, the JSON key must be freeTables.
 */
package com.galmevio.shifu.data.net.api.posterAPI.entities.reservation

import java.util.ArrayList

class TablesReservation {
    val freeTables: ArrayList<FreeTable>? = null
}
