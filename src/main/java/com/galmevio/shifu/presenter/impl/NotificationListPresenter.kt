package com.galmevio.shifu.presenter.impl

import com.galmevio.shifu.data.net.rxjava.RxCompositeDisposable
import com.galmevio.shifu.data.repository.INotificationRepository
import com.galmevio.shifu.data.utils.AppLogger
import com.galmevio.shifu.view.fragment.impl.NotificationListFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The notifications received on this device: shows the stored list (newest first) and then marks
 * them all as read.
 */
class NotificationListPresenter(private val notificationRepository: INotificationRepository) {

    private val disposables = RxCompositeDisposable()

    var view: NotificationListFragment? = null
        set(value) {
            field = value
            if (value != null) loadNotifications()
        }

    private fun loadNotifications() {
        view?.showProgress()
        disposables.add(notificationRepository.getNotificationList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ notifications ->
                    view?.hideProgress()
                    view?.showNotifications(notifications.sortedByDescending { it.notificationTime ?: 0L })
                    markAllAsRead()
                }, {
                    AppLogger.e(it)
                    view?.hideProgress()
                }))
    }

    private fun markAllAsRead() {
        disposables.add(notificationRepository.markAllAsRead()
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { AppLogger.e(it) }))
    }

    fun onBtnCloseClick() {
        view?.close()
    }

    fun unbindView() {
        disposables.dispose()
        view = null
    }
}
