/*
 * Builds the push notification schedule from the first Constants value, newest first. The
 * implementation reads the city's pushNotifications map, turns every message under every key into
 * an item with its day offset and list index, then sorts them. The companion's createApi returns
 * that implementation.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.notifications

import com.github.salomonbrys.kodein.instance
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.view.utils.constants.Constants
import io.reactivex.Flowable
import io.reactivex.Single

interface PushNotificationsApi {
    fun getNotifications(): Single<List<ItemPushNotification>>

    class PushNotificationsApiImpl : PushNotificationsApi {
        private val constants: Flowable<Constants> = KodeinX.kodein.instance()

        // firstOrError makes the Single fail if the constants stream completes without emitting.
        override fun getNotifications(): Single<List<ItemPushNotification>> = constants
                .firstOrError()
                .map { it.city.pushNotifications }
                .map { rawNotifications ->
                    val arrayList: MutableList<ItemPushNotification> = mutableListOf()
                    // A key of 2 with three messages yields items at 172,800,000 ms with orders 0,
                    // 1 and 2.
                    rawNotifications.forEach { entry ->
                        entry.value.forEachIndexed { index, message ->
                            // Map keys are day counts, turned into milliseconds
                            arrayList.add(ItemPushNotification(entry.key.toLong() * 24 * 60 * 60 * 1000, index, message))
                        }
                    }
                    // Latest date first; on equal dates the higher order comes first
                    arrayList.sortWith(kotlin.Comparator { o1, o2 ->
                        return@Comparator if (o1.date == o2.date) {
                            // Orders 2 and 0 give 0 - 2 = -2, so the item with order 2 sorts
                            // first.
                            o2.order - o1.order
                        } else {
                            if (o2.date > o1.date) 1 else if (o2.date < o1.date) -1 else 0
                        }
                    })
                    return@map arrayList.toList()
                }

    }


    companion object {
        fun createApi(): PushNotificationsApi = PushNotificationsApiImpl()

    }
}
