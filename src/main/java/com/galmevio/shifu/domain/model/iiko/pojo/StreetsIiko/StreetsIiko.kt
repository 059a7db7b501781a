package com.galmevio.shifu.domain.model.iiko.pojo.StreetsIiko

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 *
 * Class {StreetsIiko} <p>
 * Класс [StreetsIiko] онтейнер для хранения данных о вулицах определонного Города
 *
 *
 * @param deleted       - значение , которое указывает на то , удалена ли улитса.
 * @param cityId        - Id города
 * @param name          - Имя улицы
 * @param id            - Id улицы
 *
 *
 */
class StreetsIiko {
    /**
     * Every field is nullable, so a street missing any key in the JSON still parses, leaving that
     * field null.
     */
    @SerializedName("deleted")
    @Expose
    var deleted: Boolean? = null
    @SerializedName("externalRevision")
    @Expose
    var externalRevision: Int? = null
    @SerializedName("cityId")
    @Expose
    var cityId: String? = null
    @SerializedName("name")
    @Expose
    var name: String? = null
    /**
     * Typed Any because the JSON value's shape is not fixed, so Gson fills it with whatever the
     * response holds.
     */
    @SerializedName("classifierId")
    @Expose
    var classifierId: Any? = null
    @SerializedName("id")
    @Expose
    var id: String? = null

}
