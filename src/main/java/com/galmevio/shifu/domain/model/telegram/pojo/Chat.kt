/*
 * Gson model of a Telegram chat object: its id, title, type and the all_members_are_administrators
 * flag, each null if absent.
 */
package com.galmevio.shifu.domain.model.telegram.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Chat {
    @Expose
    @SerializedName("all_members_are_administrators")
    var allMembersAreAdministrators: Boolean? = null

    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("type")
    var type: String? = null
}
