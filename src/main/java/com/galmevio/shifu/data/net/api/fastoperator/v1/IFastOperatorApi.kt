/*
 * Declares the FastOperator endpoints as Retrofit calls, each returning an RxJava Single, plus
 * helpers that turn an order's destination and products into the XML string that some endpoints
 * take as a field. Both createAddress variants attach the same converted product list and
 * serialize through toXml.
 */
package com.galmevio.shifu.data.net.api.fastoperator.v1

import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.customer.Customer
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.menu.Menu
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.orders.Orders
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder.GetDepartmentResponse
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder.OrderSuccess
import com.galmevio.shifu.data.net.api.fastoperator.v1.entities.streets.Streets
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal
import com.galmevio.shifu.domain.model.shifu.Product

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface IFastOperatorApi {

    @GET("GetLoginExists")
    fun isCustomerExists(@Query("Login") phoneNumber: String): Single<Boolean>

    @GET("GetCustomer")
    fun getCustomer(@Query("Login") phoneNumber: String,
                    @Query("Phone") isPhoneLogin: String
    ): Single<Customer>

    /**
     * The path already carries Phone, OrderCode, Brand, Rank1 and Rank2 with empty values, and
     * Retrofit appends Login after them, so the login is the only value filled in.
     */
    @GET("GetOrders?Phone=&OrderCode=&Brand=&Rank1=&Rank2=")
    fun getOrders(
            @Query("Login") phoneNumber: String): Single<Orders>

    @GET("GetMenu")
    fun getProductList(@Query("Brand") brandName: String?): Single<Menu>

    @GET("GetStreets")
    fun getStreets(@Query("CityCode") cityCode: String): Single<Streets>

    /**
     * Both XML strings go URL-encoded in the form body rather than in the query string.
     */
    @FormUrlEncoded
    @POST("AddOrder")
    fun addOrder(
            @Field("Order") orderXml: String,
            @Field("OrderText") addressXml: String): Single<OrderSuccess>

    @GET("GetDepartment")
    fun getDepartment(
            @Query("Address") addressXml: String): Single<GetDepartmentResponse>

    @FormUrlEncoded
    @POST("EditCustomer")
    fun createCustomer(@Field("XML") customerXml: String): Single<Boolean>


    companion object {
        // Builds a street delivery address: city, street and home come from the order address, the
        // country is fixed, and no department is passed.
        fun createAddress(address: com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address,
                          products: List<Product>): String {
            val address = com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder.Address(
                    cityName = address.city,
                    street = address.street,
                    house = address.home,
                    country = "Украина",
                    products = convertProducts(products))

            return address.toXml()
        }

        // Builds an address that names only the delivery terminal's id as department, with no
        // street fields.
        fun createAddress(deliveryTerminal: DeliveryTerminal,
                          products: List<Product>): String {
            val address = com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder.Address(
                    department = deliveryTerminal.id,
                    products = convertProducts(products))

            return address.toXml()
        }

        // Each Product becomes an Address.Product holding its id and its amount rendered with
        // toString, in the same order as the input list.
        private fun convertProducts(products: List<Product>) = products.map {
            val product =
                    com.galmevio.shifu.data.net.api.fastoperator.v1.entities.postorder.Address.Product(it.id, it.amount.toString())
            return@map product
        }
    }
}
