/*
 * Carries delivery settings: default delivery and self-service durations, a minimum order sum and
 * work-time bounds, with flags for using the same value throughout.
 */
package com.galmevio.shifu.data.net.api.iikoAPI.entities

data class DeliveryRestriction(
    val deliveryRegionsMapUrl: String,
    val defaultDeliveryDurationInMinutes: Long,
    val defaultSelfServiceDurationInMinutes: Long,
    val useSameDeliveryDuration: Boolean,
    val useSameMinSum: Boolean,
    val defaultMinSum: Long,
    val useSameWorkTimeInterval: Boolean,
    val defaultFrom: Any? = null,
    val defaultTo: Any? = null,
    val useSameRestrictionsOnAllWeek: Boolean,
    val restrictions: Any? = null,
    val deliveryZones: Any? = null
)
