/*
 * Holds product records read from a JSON API and decoded by Gson. The outer class maps one
 * product's keys to properties, and the nested class wraps a list of these with a count.
 */
package com.galmevio.shifu.data.net.api.smarttouch.pojo

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("mg_id") val mgId: Long,
    @SerializedName("com_id") val comId: Long,
    @SerializedName("is_group") val isGroup: String,
    val version: Double,
    @SerializedName("lm_id") val lmId: Long,
    @SerializedName("pos_id") val posId: Long,
    @SerializedName("user_id") val userId: Long,
    val price: Double,
    val name: String,
    @SerializedName("parent_id") val parentId: Long,
    @SerializedName("gi_id") val giId: Long,
    @SerializedName("gi_weightflag") val giWeightFlag: Boolean,
    @SerializedName("mi_weight") val miWeight: String? = null,
    @SerializedName("photo_width") val photoWidth: Int? = null,
    @SerializedName("photo_height") val photoHeight: Int? = null,
    @SerializedName("photo_format") val photoFormat: String? = null,
    @SerializedName("photo_filename") val photoFilename: String,
    @SerializedName("photo_id") val photoId: Long?,
    @SerializedName("user_guest") val userGuest: Boolean,
    @SerializedName("mg_description") val mgDescription: String? = null,
    @SerializedName("prnc_id") val printerId: Long,
    @SerializedName("mi_disable") val miDisable: Boolean,
    @SerializedName("gi_barcode") val giBarcode: String,
    @SerializedName("gi_outer_code") val giOuterCode: String,
    @SerializedName("gcat_id") val gcatId: Int,
    @SerializedName("fscg_id") val fiscalGroupId: Long,
    @SerializedName("fscg_number") val fiscalGroupNumber: Long,
    val sorting: Long,
    val r: Int? = null,
    val g: Int? = null,
    val b: Int? = null,
    @SerializedName("gi_openpriceflag") val giOpenPriceFlag: Boolean,
    @SerializedName("mi_force_modifiers") val miForceModifiers: Boolean,
    val deleted: Boolean,
    @SerializedName("gi_time_based") val giTimeBased: Long,
    @SerializedName("org_id") val orgId: Long,
    @SerializedName("ggc_id") val ggcId: Long,
    @SerializedName("extra_prnc_id") val extraPrinterId: Long,
    @SerializedName("mi_plu") val miPlu: Any? = null,
    @SerializedName("gi_fiscal_name") val giFiscalName: String,
    @SerializedName("gi_external_name") val giExternalName: String
) {

    // Both fields carry no annotation, so the payload keys must be exactly "result" and
    // "rowCount". Kotlin nested classes are static, so this one holds no reference to a Product.
    data class ProductsResponse(
        val result: List<Product>,
        val rowCount: Int
    )
}
