/*
 * Wraps the repository bound under the "server" tag and forwards every call to it. When the
 * configured server type is not FIREBASE, it adds a Firebase side channel for user reads and
 * writes. getUser zips the server user with the Firebase record, copies the install date, platform
 * and bonus flag across, and writes the user back through updateUser when platform or install date
 * is still missing. createUser and updateUser both pass through createAdditionalUserRequest, which
 * fills in defaults, sends the user to Firebase and returns only the server's answer. All
 * dependencies are taken from the KodeinX container when the object is built.
 */
package com.galmevio.shifu.data.repository.impl

import android.annotation.SuppressLint
import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.data.entities.BonusLevel
import com.galmevio.shifu.data.entities.Table
import com.galmevio.shifu.data.net.api.firebaseAPI.admin.IFirebaseAdminApi
import com.galmevio.shifu.data.repository.base.IDataRepository
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.iiko.pojo.PostOrderToIiko.Address
import com.galmevio.shifu.domain.model.shifu.PostOrderData
import com.galmevio.shifu.domain.model.shifu.PostOrderResponse
import com.galmevio.shifu.domain.model.shifu.Product
import com.galmevio.shifu.domain.model.shifu.User
import com.galmevio.shifu.view.adapter.expandablesMyOrders.models.MyOrdersParentModel
import com.galmevio.shifu.view.utils.TextHelper
import com.galmevio.shifu.view.utils.constants.Constants
import com.galmevio.shifu.view.utils.constants.ServerTypes
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Open so that a subclass can override createAdditionalUserRequest, the only protected open
 * member.
 */
open class AdditionalUserDataRepository : IDataRepository {

    private val constants: Constants = KodeinX.kodein.instance()
    private val firebaseAdminApi: IFirebaseAdminApi = KodeinX.kodein.instance()
    /**
     * One shared formatter for installDate strings; SimpleDateFormat keeps mutable state, so
     * concurrent calls on this instance need ordering from outside.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * The delegate that does the real work; it must be a different binding from this class, or
     * every forwarded call would come back here.
     */
    private val dataRepository: IDataRepository =
        KodeinX.kodein.instance("server")

    override fun getProducts(): Observable<Product> {
        return dataRepository.getProducts()
    }

    override fun isUserExists(login: String): Single<Boolean> {
        return dataRepository.isUserExists(login)
    }

    // Получаем данные о пользователе с сервера
    // и дополняем их request'ом в firebase
    override fun getUser(login: String): Single<User> {

        // With Firebase as the configured server, the delegate's user is returned as is, with no
        // Firebase lookup and no write-back.
        if (constants.serverType == ServerTypes.FIREBASE) {
            return dataRepository.getUser(login)
        } else {
            // zipWith waits for both sources; a server failure fails the whole Single, while a
            // Firebase failure is absorbed just below.
            return dataRepository.getUser(login)
                .zipWith(
                    firebaseAdminApi.getUser(TextHelper.formatPhoneNumber(login))
                        .onErrorReturn {
                            // A failed Firebase lookup becomes a blank User, whose fields are then
                            // copied onto the server user just like real data.
                            User()
                        },
                    BiFunction {
                        userServerData: User, userFbData: User ->

                        userServerData.installDate = userFbData.installDate
                        userServerData.platform = userFbData.platform
                        userServerData.isBonusReceived = userFbData.isBonusReceived

                        userServerData
                    })
                .flatMap { user ->
                    if (user.platform.isNullOrEmpty() || user.installDate.isNullOrEmpty()) {
                        // updateUser fills in defaults on this same user object before emitting,
                        // so the user passed on afterwards already holds them; map drops the
                        // Boolean result. constants.city.name must be non-null, or the !! throws.
                        updateUser(user, constants.city.name!!).map { user }
                    } else {
                        Single.just(user) }
                }
        }
    }

    override fun refillUserBalance(user: User, balance: Double): Single<Boolean> {
        return dataRepository.refillUserBalance(user, balance)
    }

    override fun getStreets(cityId: String): Single<List<String>> {
        return dataRepository.getStreets(cityId)
    }

    // Создаём пользователя по стандартному request'у
    // и дублируем данные в firebase
    override fun createUser(user: User, city: String): Single<Boolean> {
        return createAdditionalUserRequest(user, city, dataRepository.createUser(user, city))
    }

    // Обновляем пользователя по стандартному request'у
    // и дублируем данные в firebase
    override fun updateUser(user: User, city: String): Single<Boolean> {
        return createAdditionalUserRequest(user, city, dataRepository.updateUser(user, city))
    }

    /**
     * The defaults are written into the caller's user object itself. The request Single is built
     * by the caller but only runs when the zipped Single is subscribed.
     */
    protected open fun createAdditionalUserRequest(user: User, city: String, request: Single<Boolean>)
            : Single<Boolean> {
        if (constants.serverType == ServerTypes.FIREBASE) {
            return request
        } else {
            // Если не указана дата установки приложения, указываем текущую
            if (user.installDate == null) {
                // Date().time is epoch milliseconds, which SimpleDateFormat.format accepts as a
                // Number.
                user.installDate = dateFormat.format(Date().time)
            }
            // Если не указана платформа (android, ios), записываем android
            if (user.platform == null) {
                user.platform = "android"
            }

            // Unlike the two checks above, this one also replaces an empty string.
            if (user.dbo.isNullOrEmpty()) {
                user.dbo = "0000-00-00"
            }

            // ошибка добавления пользователя в базу фб не влияет на результат,
            // возвращается ответ сервера
            return firebaseAdminApi.addUser(user, city)
                .onErrorReturn { false }
                .zipWith(request,
                    BiFunction {
                            // The Firebase result is taken and discarded.
                            _: Boolean, addUserToServer: Boolean ->

                        return@BiFunction addUserToServer
                    })
        }
    }

    /**
     * Orders, reservations, loyalty levels and address checks below go straight to the delegate,
     * with no Firebase step whatever the server type.
     */
    override fun postOrder(postOrderData: PostOrderData): Single<PostOrderResponse> {
        return dataRepository.postOrder(postOrderData)
    }

    override fun getMyOrders(login: String): Single<List<MyOrdersParentModel>> {
        return dataRepository.getMyOrders(login)
    }

    override fun getAvailableTables(
        pointId: String,
        duration: Long,
        guestsCount: Int,
        reservationDate: Long
    ): Single<List<Table>> {
        return dataRepository.getAvailableTables(pointId, duration, guestsCount, reservationDate)
    }

    override fun createReservation(
        pointId: String,
        tableId: String,
        duration: Long,
        guestsCount: Int,
        reservationDate: Long,
        user: User,
        comment: String
    ): Single<Boolean> {
        return dataRepository.createReservation(pointId, tableId, duration, guestsCount,
            reservationDate, user, comment)
    }

    override fun getLoyaltyLevelsForUser(login: String): Single<List<BonusLevel>> {
        return dataRepository.getLoyaltyLevelsForUser(login)
    }

    override fun isAddressAvailable(user: User, address: Address): Single<Boolean> {
        return dataRepository.isAddressAvailable(user, address)
    }

    /**
     * Passes on whatever untyped value the delegate produces.
     */
    override fun createOrderForReserveServer(postOrderData: PostOrderData): Any {
        return dataRepository.createOrderForReserveServer(postOrderData)
    }

}
