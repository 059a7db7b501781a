/*
 * Gson model of a terminal with an active flag, an id and a name, all null until their keys are
 * read.
 */
package com.galmevio.shifu.domain.model.shifu.firebaseModel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Terminal {
    @Expose
    @SerializedName("active")
    var active: Boolean? = null

    @Expose
    @SerializedName("id")
    var id: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

}
