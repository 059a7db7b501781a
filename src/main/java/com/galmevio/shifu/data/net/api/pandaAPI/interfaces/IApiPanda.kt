/*
 * Declares the Retrofit form POST that creates an order. Both maps are spread into form fields
 * under their own keys, and the six string arguments are sent as fixed named fields.
 */
package com.galmevio.shifu.data.net.api.pandaAPI.interfaces

import com.galmevio.shifu.domain.model.panda.pojo.ResponsePostOrderToPanda
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface IApiPanda {
    /**
     * Retrofit requires FormUrlEncoded for Field and FieldMap. The new_order query in the path
     * goes with every call, and a key present in both maps is sent as two fields.
     */
    @FormUrlEncoded
    @POST("api/index.php?new_order")
    fun postOrderToPanda(@FieldMap product: Map<String, String>,
                         @FieldMap product_kol: Map<String, String>,
                         @Field("secret") secret: String,
                         @Field("name") name: String,
                         @Field("datetime") datetime: String,
                         @Field("pay") pay: String,
                         @Field("descr") descr: String,
                         @Field("phone") phone: String): Observable<ResponsePostOrderToPanda>
}
