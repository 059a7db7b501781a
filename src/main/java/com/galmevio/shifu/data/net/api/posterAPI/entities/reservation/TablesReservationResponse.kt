/*
 * Top-level envelope whose response field carries the result of getTablesForReservation.
 */
package com.galmevio.shifu.data.net.api.posterAPI.entities.reservation

class TablesReservationResponse {
    var response: TablesReservation? = null
}
