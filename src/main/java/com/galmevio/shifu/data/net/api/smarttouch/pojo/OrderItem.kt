/*
 * Models one order row from the remote API, plus a nested wrapper for a paged list of such rows,
 * and holds no logic of its own. Gson fills the properties from JSON: where a property has
 * @SerializedName, the snake_case key in the annotation is used, and otherwise the property name
 * itself is the key. Properties typed Any? take whatever Gson builds for the value, such as a
 * Double for a number, a String, or a map for an object, so readers must check the type before
 * casting.
 */
package com.galmevio.shifu.data.net.api.smarttouch.pojo

import com.google.gson.annotations.SerializedName

/**
 * Gson does not call this constructor, so the `= null` defaults are not applied by it, and a
 * non-null property whose key is missing from the JSON can still hold null. The keys for `version`
 * and `index` must match those names exactly.
 */
data class OrderItem (
        @SerializedName("ordi_id"                     ) val orderItemId                 : Long,
        @SerializedName("ord_id"                      ) val ordId                       : Long,
        @SerializedName("mi_id"                       ) val miId                        : Any? = null,
        @SerializedName("com_id"                      ) val comId                       : Long,
        @SerializedName("ordi_create"                 ) val orderItemCreate             : String,
        @SerializedName("ordi_count"                  ) val orderItemCount              : Int,
        @SerializedName("ordi_is_completed"           ) val orderItemIsCompleted        : Any? = null,
        @SerializedName("ordi_is_reject"              ) val orderItemIsReject           : Any? = null,
        @SerializedName("ordi_comment"                ) val orderItemComment            : Any? = null,
        val version                       : Double,
        @SerializedName("ordi_sum"                    ) val orderItemSum                : Double,
        @SerializedName("gi_id"                       ) val giId                        : Long,
        @SerializedName("ordi_is_printed"             ) val orderItemIsPrinted          : Any? = null,
        @SerializedName("ordi_print_datetime"         ) val orderItemPrintDatetime      : Any? = null,
        @SerializedName("prnc_id"                     ) val printerId                   : Any? = null,
        @SerializedName("ordi_state"                  ) val orderItemState              : Any? = null,
        @SerializedName("local_id"                    ) val localId                     : Long,
        @SerializedName("ordi_discount_sum"           ) val orderItemDiscountSum        : Double? = null,
        val index                         : String,
        @SerializedName("ordi_base_gi_id"             ) val orderItemBaseGiId           : Long,
        @SerializedName("pos_id"                      ) val posId                       : Any? = null,
        @SerializedName("ordi_seat"                   ) val orderItemSeat               : Any? = null,
        @SerializedName("ordi_price"                  ) val orderItemPrice              : Double,
        @SerializedName("ordi_modifier_owner_row_id"  ) val orderItemModifierOwnerRowId : Long,
        @SerializedName("ordi_is_fiscal"              ) val orderItemIsFiscal           : Any? = null,
        @SerializedName("ordi_charge_sum"             ) val orderItemChargeSum          : Double,
        @SerializedName("number_dish_in_queue"        ) val numberDishInQueue           : Any? = null
){
    // Has no @SerializedName, so the keys must be exactly pageNum, pageTotal, recordsCount and
    // rows. Gson reads the declared List<OrderItem> type, so each element of rows is built as an
    // OrderItem.
    data class OrderItemResponse(
            val pageNum: Long,
            val pageTotal: Long,
            val recordsCount: Long,
            val rows: List<OrderItem>
    )
}
