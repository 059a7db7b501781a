/*
 * Wraps a nullable list of GroupPoster items under one mutable response property.
 */
package com.galmevio.shifu.domain.model.poster.pojo

class GroupPosterResponse {
    var response: List<GroupPoster>? = null
}
