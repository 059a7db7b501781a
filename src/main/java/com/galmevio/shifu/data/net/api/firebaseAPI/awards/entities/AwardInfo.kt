/*
 * One award in the catalogue, with its id, text and type.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.awards.entities

data class AwardInfo(val id: String, val info: String, val type: String)
