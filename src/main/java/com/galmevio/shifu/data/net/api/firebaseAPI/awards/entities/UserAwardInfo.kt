/*
 * A user's count and last used order time for one award.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities

data class UserAwardInfo(val id: String, val type: String, var count: Int = 0, var lastUsedOrderDate: Long = 0)
