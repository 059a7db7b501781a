/*
 * A user's award balance plus a mutable list of per-award counts.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities

data class UserAwardsInfo(var balance: Int = 0, var counts: ArrayList<UserAwardInfo> = arrayListOf())
