/*
 * Gson model whose three nullable strings map to the JSON keys house, label and name, so an absent
 * key leaves its field null.
 */
package com.galmevio.shifu.domain.model.firebase.pojo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Office () {

    @SerializedName("house")
    @Expose
    var house : String ? = null

    @SerializedName("label")
    @Expose
    var label : String ? = null

    @SerializedName("name")
    @Expose
    var name : String ? = null

}
