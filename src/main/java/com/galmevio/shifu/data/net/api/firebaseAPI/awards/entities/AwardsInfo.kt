/*
 * Awards catalogue: a start time, the available awards, and integer prices keyed by string.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities

data class AwardsInfo(val startDate: Long = 0,
                      val availableAwards: List<AwardInfo> = listOf(),
                      val productsPrices: Map<String, Int> = mapOf())
