/*
 * Declares the Retrofit endpoints for the iiko HTTP API and builds a client for them. createApi
 * takes the base URL from the Constants instance held by Kodein and attaches a Gson converter that
 * has two nested deserializers registered, so that Program responses decode their Action and
 * Condition entries through them. Every annotated endpoint returns an RxJava Single or Observable,
 * and all of them except the two auth/access_token calls pass an access_token query parameter.
 */
package com.galmevio.shifu.data.net.api.iikoAPI.iikoInterface

import com.github.salomonbrys.kodein.instance
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.galmevio.shifu.data.net.api.iikoAPI.entities.CalculateCheckInResponse
import com.galmevio.shifu.data.net.api.iikoAPI.entities.DeliveryRestriction
import com.galmevio.shifu.data.net.api.iikoAPI.entities.IikoOrder
import com.galmevio.shifu.data.net.api.iikoAPI.entities.Program
import com.galmevio.shifu.data.net.api.iikoAPI.entities.RefillBalanceRequest
import com.galmevio.shifu.data.net.api.iikoAPI.entities.ResponseCheckOrderToIiko
import com.galmevio.shifu.data.net.api.iikoAPI.entities.StopList
import com.galmevio.shifu.data.utils.RetrofitUtil
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.iiko.pojo.CreateOrUpdateUserIiko.CreateOrUpdateUserIiko
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.AddOrderToIiko
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.DeliveryId
import com.galmevio.shifu.domain.model.iiko.pojo.ProductsIiko.ProductsIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceIikoHistoryOrdersUser.IikoHistoryOrdersUser
import com.galmevio.shifu.domain.model.iiko.pojo.ResponcePostOrderToIiko.ResponceAddOrderToIiko
import com.galmevio.shifu.domain.model.iiko.pojo.ResponceUser.ResponseUserIiko
import com.galmevio.shifu.domain.model.iiko.pojo.StreetsIiko.StreetsIiko
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Observable
import io.reactivex.Single

import java.lang.reflect.Type

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface APIIikoInterface {
	/**
	 * Decodes one Program.Action by reading id, checkSum and typeName. The settings string is
	 * parsed only when typeName is the OrderPercentDiscountAction name; for any other typeName the
	 * Action is built with null settings. For example, a typeName ending in SomeOtherAction still
	 * yields an Action with its id and checkSum. If id, checkSum or typeName is missing, Gson's
	 * lookup returns null and the call throws.
	 */
	private class ActionTypeAdapter : JsonDeserializer<Program.Action> {
		override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Program.Action {
			// The !! throws a NullPointerException when Gson passes a null element, so a null JSON
			// value cannot become an Action.
			val id = json!!.asJsonObject["id"].asString
			val checkSum = json.asJsonObject["checkSum"].asString
			val typeName = json.asJsonObject["typeName"].asString

			// "settings" holds the action's own JSON as a string
			return when (typeName) {
				"LoyaltyProgramEngine.Actions.OrderPercentDiscountAction" -> {
					val settings = json.asJsonObject["settings"].asString
					// Uses its own plain Gson rather than the configured one, so the settings JSON
					// is decoded by default reflection into OrderPercentDiscountAction.
					gson.fromJson(settings, Program.OrderPercentDiscountAction::class.java)
				}
				else -> null
			}.let {
				// The arguments are positional: checkSum comes first, then id, then the parsed
				// settings or null, then typeName.
				Program.Action(checkSum, id, it, typeName)
			}
		}

		private val gson = Gson()

		companion object {
			// Serves as the key in registerTypeAdapter below, which binds this adapter to exactly
			// the Program.Action type.
			val TYPE = object : TypeToken<Program.Action>() {}.type!!
		}
	}

	/**
	 * Follows the same pattern as ActionTypeAdapter. Only the GuestCategoryCondition typeName has
	 * its settings string parsed, and every other typeName yields a Condition with null settings.
	 */
	private class ConditionTypeAdapter : JsonDeserializer<Program.Condition> {
		override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Program.Condition {
			val id = json!!.asJsonObject["id"].asString
			val checkSum = json.asJsonObject["checkSum"].asString
			val typeName = json.asJsonObject["typeName"].asString

			// "settings" holds the condition's own JSON as a string
			return when (typeName) {
				"LoyaltyProgramEngine.Conditions.GuestCategoryCondition" -> {
					val settings = json.asJsonObject["settings"].asString
					// Uses a plain Gson, so the nested settings JSON is decoded without the
					// adapters registered in the companion.
					gson.fromJson(settings, Program.GuestCategoryCondition::class.java)
				}
				else -> null
			}.let {
				Program.Condition(checkSum, id, it, typeName)
			}
		}

		private val gson = Gson()

		companion object {
			// Serves as the key that binds this adapter to Program.Condition in the companion's
			// GsonBuilder.
			val TYPE = object : TypeToken<Program.Condition>() {}.type!!
		}

	}


	/**
	 * Each Program in the returned list has its actions and conditions decoded through the two
	 * adapters above.
	 */
	@GET("organization/programs")
	fun getPrograms(@Query("access_token") token: String,
	                @Query("organization") organization: String): Single<List<Program>>


	@GET("deliverySettings/getDeliveryRestrictions")
	fun getDeliveryRestriction(@Query("access_token") token: String,
	                                 @Query("organization") organization: String): Single<DeliveryRestriction>

	@GET("stopLists/getDeliveryStopList")
	fun getDeliveryStopList(@Query("access_token") token: String,
	                        @Query("organization") organization: String): Single<StopList.Response>

	@POST("orders/calculate_checkin")
	fun calculateCheckIn(@Query("access_token") token: String,
	                     @Body order: IikoOrder): Single<CalculateCheckInResponse>

	@POST("customers/refill_balance")
	fun refillBalance(@Query("access_token") token: String,
	                  @Body request: RefillBalanceRequest): Single<Any>



	/**
	 * Shares the orders/add path with postOrderToIikoObservable. This method sends an IikoOrder
	 * body, while the other sends AddOrderToIiko together with a request_timeout query.
	 */
	@POST("orders/add")
	fun postOrder(@Query("access_token") token: String,
	              @Body order: IikoOrder): Observable<ResponceAddOrderToIiko>

	/**
	 * Sends the same IikoOrder body as postOrder but to orders/checkCreate, and decodes the reply
	 * as ResponseCheckOrderToIiko.
	 */
	@POST("orders/checkCreate")
	fun checkOrder(@Query("access_token") token: String,
	              @Body order: IikoOrder): Single<ResponseCheckOrderToIiko>

	/**
	 * Calls the same endpoint as getIikoGetUserTokenObservable and differs only in returning a
	 * Single instead of an Observable.
	 */
	@GET("auth/access_token")
	fun getToken(@Query("user_id") userId: String,
	             @Query("user_secret") userSecret: String): Single<String>

	@GET("streets/streets")
	fun getStreetsListIikoObservable(@Query("access_token") access_token: String,
	                                              @Query("organization") organization: String,
	                                              @Query("city") city: String): Single<List<StreetsIiko>>

	@POST("orders/add")
	fun postOrderToIikoObservable(@Body addOrderToIiko: AddOrderToIiko, @Query("access_token") access_token: String,
																@Query("request_timeout") request_timeout: String): Observable<ResponceAddOrderToIiko>

	@GET("orders/deliveryHistoryByPhone")
	fun getIikoHistoryOrdersUserObservable(@Query("access_token") access_token: String,
	                                                    @Query("organization") organization: String,
	                                                    @Query("phone") phone: String): Observable<IikoHistoryOrdersUser>

	/**
	 * Declares the reply as Single<String>, so the Gson converter must decode the response body as
	 * a JSON string.
	 */
	@POST("customers/create_or_update")
	fun createOrUpdateUserObservable(@Body rp: CreateOrUpdateUserIiko,
	                                                      @Query("access_token") access_token: String,
	                                                      @Query("organization") organization: String): Single<String>

	@GET("auth/access_token")
	fun getIikoGetUserTokenObservable(@Query("user_id") user_id: String,
	                                               @Query("user_secret") user_secret: String): Observable<String>

	fun getProductListIiko(access_token: String, cityPoints: java.util.ArrayList<DeliveryId>, org_id: String): Observable<Product>

	/**
	 * The org_id value is substituted into the {orgid} path segment rather than sent as a query
	 * parameter.
	 */
	@GET("nomenclature/{orgid}")
	fun getProductListIikoObservable(@Path("orgid") org_id: String,
	                                                  @Query("access_token") access_token: String): Observable<ProductsIiko>

	@GET("customers/get_customer_by_phone")
	fun getUserIikoObservable(@Query("access_token") access_token: String,
	                                           @Query("organization") organization: String,
	                                           @Query("phone") phone: String): Observable<ResponseUserIiko>

	companion object {
		// Used only by createApi. Because the adapters are keyed by exact type, only
		// Program.Action and Program.Condition values go through them.
		private val gson = GsonBuilder()
				.registerTypeAdapter(ActionTypeAdapter.TYPE, ActionTypeAdapter())
				.registerTypeAdapter(ConditionTypeAdapter.TYPE, ConditionTypeAdapter())
				.create()

		fun createApi(): APIIikoInterface {
			// Resolves Constants from Kodein on every call, so each createApi call builds a new
			// client against the domainAPI value current at that moment.
			val str = KodeinX.kodein.instance<Constants>().domainAPI

			// Replaces the builder's default converter with one backed by the adapter-aware gson,
			// so that the Program endpoints decode correctly.
			return RetrofitUtil.getBaseJsonBuilder(str, converterFactory = GsonConverterFactory.create(gson)).build().create(APIIikoInterface::class.java)

		}

		// Maps the older order Address to IikoOrder.Address. The fields are copied by name, and
		// fields of IikoOrder.Address that are not listed here keep their defaults.
		fun convertOldAddressToNewAddress(address: Address): IikoOrder.Address {
			return IikoOrder.Address(
					apartment = address.apartment,
					city = address.city,
					entrance = address.entrance,
					floor = address.floor,
					home = address.home,
					street = address.street,

			)
		}
	}
}
