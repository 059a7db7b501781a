package com.galmevio.shifu.domain.model.poster.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A Poster client group (clients.getGroups): its id, name and the discount in percent its members
 * get.
 */
class GroupPoster {

    @SerializedName("client_groups_id")
    @Expose
    var clientGroupsId: String? = null

    @SerializedName("client_groups_name")
    @Expose
    var name: String = ""

    @SerializedName("client_groups_discount")
    @Expose
    var discount: Double = 0.0
}
