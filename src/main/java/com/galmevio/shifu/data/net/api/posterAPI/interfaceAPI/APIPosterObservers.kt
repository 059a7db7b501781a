/*
 * Wraps the Poster REST API, plus Telegram message sending, as RxJava streams for the UI layer.
 * Most methods pass their arguments unchanged to the shared ClientPoster API. They then add
 * subscribeOn(Schedulers.io()) and observeOn(AndroidSchedulers.mainThread()), so the request runs
 * on the IO pool and results arrive on the Android main thread. getProduct and getPromotions
 * flatten a list reply into single items and filter them, while getUser and getUserInfoSingle keep
 * only the first record. postOrder and the token-taking sendOrderTelegram build a separate API for
 * a given domain or token.
 */
package com.galmevio.shifu.data.net.api.posterAPI.interfaceAPI

import android.annotation.SuppressLint

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.net.api.apiTelegram.ClientTelegram
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.DeliveryTerminal
import com.galmevio.shifu.data.net.api.posterAPI.ClientPoster
import com.galmevio.shifu.data.net.api.posterAPI.entities.IncomingOrdersResponse
import com.galmevio.shifu.data.net.api.posterAPI.entities.LoyaltyRules
import com.galmevio.shifu.data.net.api.posterAPI.entities.reservation.TablesReservationResponse
import com.galmevio.shifu.data.net.api.posterAPI.responses.PromotionProduct
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponcePosterOrder
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponsePostOrder
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponseStorageLeftovers
import com.galmevio.shifu.data.net.api.posterAPI.responses.ResponseUserInfo
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.poster.pojo.GroupPosterResponse
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.ResponseCategories
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.ResponseProducts
import com.galmevio.shifu.domain.model.poster.pojo.ProductData.Response_
import com.galmevio.shifu.domain.model.poster.pojo.ResponcePromotions.Responce
import com.galmevio.shifu.domain.model.poster.pojo.TransactionProducts.TransactionProducts
import com.galmevio.shifu.domain.model.poster.pojo.myOrders.ResponseMyOrders
import com.galmevio.shifu.domain.model.poster.pojo.user.CreateNewUsers
import com.galmevio.shifu.domain.model.poster.pojo.user.EditProfile
import com.galmevio.shifu.domain.model.poster.pojo.user.Response
import com.galmevio.shifu.domain.model.poster.pojo.user.User
import com.galmevio.shifu.domain.model.poster.pojo.user.UserInfo
import com.galmevio.shifu.domain.model.telegram.pojo.Result
import com.galmevio.shifu.exceptions.UserNotFoundException
import com.galmevio.shifu.view.utils.TimeParser
import com.galmevio.shifu.view.utils.constants.Constants

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import retrofit2.Call

/**
 * Holds no fields; methods that use the shared client fetch it through ClientPoster.getInstance()
 * at call time rather than caching it here.
 */
class APIPosterObservers : APIInterfacePoster {

    override fun getStorageLeftovers(): Flowable<ResponseStorageLeftovers> =
            ClientPoster.getInstance().apiPoster
                    .getStorageLeftovers()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun getStorageLeftovers(id: String): Flowable<ResponseStorageLeftovers> =
            ClientPoster.getInstance().apiPoster
                    .getStorageLeftovers(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun changeUserBonuses(token: String, client_id: String, count: String): Single<EditProfile> =
            ClientPoster.getInstance().apiPoster
                    .changeUserBonuses(token, client_id, count)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun getProductListCall(): Call<ResponseProducts> {
        TODO("not implemented")
    }

    override fun getProductList(): Observable<ResponseProducts> =
            ClientPoster.getInstance().apiPoster
                    .getProductList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Emits each product on its own rather than the list wrapper, keeping a product only if spots
     * is non-null, menuCategoryId is not the string "0", groupModifications is null and
     * ingredients is non-null; a failed request ends the stream before any item.
     */
    override fun getProduct(): Observable<Response_> =
            ClientPoster.getInstance().apiPoster
                    .getProductList()
                    .flatMap { Observable.fromIterable(it.response) }
                    .filter { it.spots != null }
                    .filter { it.menuCategoryId != "0" }
                    .filter { it.groupModifications == null }
                    .filter { it.ingredients != null }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun getCategories(): Single<ResponseCategories> =
            ClientPoster.getInstance().apiPoster
                    .getCategories()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Emits the raw lookup result for the phone, which may hold no users or several; getUser
     * reduces it to one record.
     */
    override fun getContactList(phone: String): Single<User> =
            ClientPoster.getInstance().apiPoster
                    .getContactList(phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun getUser(phone: String): Flowable<Response> =
            ClientPoster.getInstance().apiPoster
                    .getContactList(phone)
                    .map { user ->
                        if (user.response == null || user.response.isEmpty()){
                            // Throwing inside map turns a null or empty response into an onError
                            // carrying UserNotFoundException, so subscribers can tell a missing
                            // user from a network failure.
                            throw UserNotFoundException()
                        }
                        user.response[0]
                    }
                    .toFlowable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun getUserInfoObservable(client_id: Int): Observable<UserInfo> =
            ClientPoster.getInstance().apiPoster
                    .getUserInfoObservable(client_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Same request as getUserInfoObservable, but emits only the first element of its response
     * list, and still as an Observable.
     */
    override fun getUserInfoSingle(client_id: Int): Observable<ResponseUserInfo> =
            ClientPoster.getInstance().apiPoster
                    .getUserInfoObservable(client_id)
                    .map { user -> user.response[0] }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun addClient(client_name: String, phone: String, client_sex: Int,
                           client_groups_id_client: String, mEmail: String, mDbo: String,
                           cityName: String): Single<CreateNewUsers> =
            ClientPoster.getInstance().apiPoster
                    .addClient(client_name, phone, client_sex, client_groups_id_client, mEmail, mDbo, cityName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun createClient(name: String, phone: String, sex: Int,
                              groupsId: String, email: String, dbo: String, cityName: String,
                              cardNumber: String): Single<CreateNewUsers> =
            ClientPoster.getInstance().apiPoster
                    .createClient(name, phone, sex, groupsId, email, dbo, cityName, cardNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun updateClient(name: String, id: Int, email: String, dbo: String, cityName: String,
                              cardNumber: String?, bonuses: String?): Single<EditProfile> =
            ClientPoster.getInstance().apiPoster
                    .updateClient(name, id, email, dbo, cityName, cardNumber, bonuses)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun postEditProfile(client_name: String, client_id: Int, mEmail: String, mDbo: String,
                                 cityName: String): Single<EditProfile> =
            ClientPoster.getInstance().apiPoster
                    .postEditProfile(client_name, client_id, mEmail, mDbo, cityName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun postEditProfileGroup(client_id: Int, mCountry: String): Single<EditProfile> =
            ClientPoster.getInstance().apiPoster
                    .postEditProfileGroup(client_id, mCountry)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun postOrder(rp: ResponsePostOrder): Single<ResponcePosterOrder> {
        val kodein = KodeinX.kodein
        val constants: Constants = kodein.instance()
        // Domain and token are resolved separately: with no terminal whose id equals rp.spotId
        // both fall back to the constants values, and with a matching terminal whose domain or
        // token is null only that value falls back.
        val domain = constants.city.deliveryTerminals.firstOrNull { it.id == rp.spotId }?.domain ?: constants.domain
        val token = constants.city.deliveryTerminals.firstOrNull { it.id == rp.spotId }?.token ?: constants.token
        // createApi sends the order to the resolved domain with the resolved token instead of
        // through the shared ClientPoster.
        return APIInterfacePoster.createApi(domain, token)
                .postOrder(rp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getMyOrders(id: Int, date_from: String, date_to: String): Observable<ResponseMyOrders> =
            ClientPoster.getInstance().apiPoster
                    .getMyOrders(id, date_from, date_to)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun getTransactionProducts(transaction_id: Int): Observable<TransactionProducts> =
            ClientPoster.getInstance().apiPoster
                    .getTransactionProducts(transaction_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * No schedulers are applied, so the request runs on whatever thread subscribes unless the
     * caller adds them; getPromotions builds on this same call.
     */
    override fun getPromotionsObservable(): Flowable<Responce> =
            ClientPoster.getInstance().apiPoster
                    .getPromotionsObservable()

    override fun getGroups(): Single<GroupPosterResponse> =
            ClientPoster.getInstance().apiPoster
                    .getGroups()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * This and the next three methods also leave threading to the caller.
     */
    override fun getIncomingOrders(date_from: String, date_to: String): Single<IncomingOrdersResponse> =
            ClientPoster.getInstance().apiPoster
                    .getIncomingOrders(date_from, date_to)

    override fun getLoyaltyRules(): Single<LoyaltyRules> =
            ClientPoster.getInstance().apiPoster
                    .getLoyaltyRules()

    override fun getTablesForReservation(spotId: String, duration: String, guestsCount: String, dateReservation: String): Single<TablesReservationResponse> =
            ClientPoster.getInstance().apiPoster
                    .getTablesForReservation(spotId, duration, guestsCount, dateReservation)

    override fun createReservation(spotId: String, phone: String, tableId: String, duration: String, guestsCount: String, dateReservation: String, type: Int, firstName: String?, lastName: String?, email: String?, sex: String?, birthday: String?, address: String?, comment: String?): Single<ResponcePosterOrder> =
            ClientPoster.getInstance().apiPoster.createReservation(spotId, phone, tableId, duration, guestsCount, dateReservation, type, firstName, lastName, email, sex, birthday, address, comment)

    /**
     * Emits one PromotionProduct for each promotion that applies at the moment of the call: inside
     * its date range, with "App" in its name, active on today's week day, and with a time period
     * that contains now.
     */
    @SuppressLint("SimpleDateFormat")
    override fun getPromotions(): Flowable<PromotionProduct> {
        val format = SimpleDateFormat("yyyy-MM-d HH:mm:ss")
        // currentDate is captured when getPromotions is called, not when the Flowable is
        // subscribed, so every filter and period match uses that one moment.
        val currentDate = Calendar.getInstance().time
        var dayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        // Monday-based index: 0 = Monday ... 6 = Sunday
        dayIndex = if (dayIndex != Calendar.SUNDAY) {
            // Calendar numbers Sunday 1 to Saturday 7, so Wednesday (4) becomes 4 - 2 = 2; Sunday
            // takes the else branch because 1 - 2 would give -1.
            dayIndex - 2
        } else {
            6
        }
        // A promotion is dropped if dateEnd is not after now, dateStart is not before now,
        // weekDays has no entry at today's index or that entry is not "1", or no period's start
        // and end stamps from TimeParser.getCurrentTimeStamp surround now. A date that format
        // cannot parse throws ParseException and ends the stream with an error.
        return ClientPoster.getInstance().apiPoster
                .getPromotionsObservable()
                .flatMap { response -> Flowable.fromIterable(response.response) }
                .filter { responce ->
                    (format.parse(responce.dateEnd)!!.after(currentDate) &&
                            format.parse(responce.dateStart)!!.before(currentDate)) &&
                            responce.name.contains("App") &&
                            responce.params.weekDays.size > dayIndex &&
                            responce.params.weekDays[dayIndex] == "1" &&
                            responce.params.periods.any { period ->
                                TimeParser.getCurrentTimeStamp(period.start) <= currentDate.time && TimeParser.getCurrentTimeStamp(period.end) >= currentDate.time
                            }
                }
                .map { response ->
                    val periodEnd = response.params.periods
                            .firstOrNull { period ->
                                TimeParser.getCurrentTimeStamp(period.start) <= currentDate.time && TimeParser.getCurrentTimeStamp(period.end) >= currentDate.time
                            }!!.end
                    // The filter already found a period around the same currentDate, so the
                    // firstOrNull above finds one for every item that reaches map; endTime starts
                    // as that period's end stamp.
                    var endTime = TimeParser.getCurrentTimeStamp(periodEnd)

                    // All-day period: extend the end over the following consecutive active week days
                    if (response.params.periods.any { "00:00" == it.start && "23:59" == it.end }) {
                        // Whole days from now to dateEnd, truncated by integer division: a
                        // promotion ending in 3.5 days gives 3.
                        val days = (((format.parse(response.dateEnd)!!.time - Date().time) / (1000 * 60 * 60 * 24)).toInt())
                        // Counting starts at tomorrow's index and wraps to 0 past the end of
                        // weekDays, so with seven entries Saturday (5) checks 6 and then 0.
                        var i = dayIndex + 1
                        var time = 0
                        // Counts consecutive active days after today, at most days of them,
                        // stopping at the first entry that is not "1".
                        for (j in 0 until days) {
                            if (i >= response.params.weekDays.size) {
                                i = 0
                            }
                            if (response.params.weekDays[i] == "1") {
                                time++
                            } else {
                                break
                            }
                            ++i
                        }
                        // Example: on Friday (index 4), with weekDays 1,1,1,1,1,1,0 and dateEnd
                        // ten days away, Saturday counts and Sunday stops the loop, so time = 1
                        // and the end is one day after the 23:59 stamp; with days = 0 the end is
                        // the 23:59 stamp itself.
                        endTime = TimeParser.getCurrentTimeStamp("23:59") + 1000L * 60 * 60 * 24 * time
                    }
                    // The end is written with the same pattern used to parse the server dates.
                    val dateEnd = format.format(endTime)
                    // Each condition id is passed through toInt() and back to text before
                    // PromotionProduct receives it, together with the promotion id, the formatted
                    // end and the discount value.
                    val idsForDiscount = response.params.conditions.map { condition -> condition.id.toInt().toString() }
                    val idForDiscount = response.promotionId
                    val percentDiscount = response.params.discountValue

                    PromotionProduct(idsForDiscount, idForDiscount, dateEnd, percentDiscount)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A new ClientTelegram is built on each call, and its api is asserted non-null with !!, so a
     * null api throws before any stream is returned.
     */
    override fun sendOrderTelegram(text: String, chat_id: String): Single<Result> =
            ClientTelegram(true).api!!
                    .sendOrderTelegram(text, chat_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Differs from sendOrderTelegram above only in passing false to ClientTelegram; both call the
     * same sendOrderTelegram endpoint.
     */
    override fun sendApplicationTelegram(text: String, chat_id: String): Single<Result> =
            ClientTelegram(false).api!!
                    .sendOrderTelegram(text, chat_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * Builds the Telegram API from the given token through APIInterfacePoster.createTelegramApi
     * rather than through ClientTelegram.
     */
    override fun sendOrderTelegram(text: String, chatId: String, token: String): Single<Result> =
            APIInterfacePoster.createTelegramApi(token)
                    .sendOrderTelegram(text, chatId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

}
