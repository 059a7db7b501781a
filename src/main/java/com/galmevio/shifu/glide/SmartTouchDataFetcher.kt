/*
 * Loads one product photo by id through SmartTouchApi and decodes the response body into a Bitmap
 * on the io scheduler. It hands the result, or the failure, to Glide's callback on the main
 * thread.
 */
package com.galmevio.shifu.glide

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.data.DataFetcher
import com.galmevio.shifu.data.net.api.smarttouch.SmartTouchApi

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SmartTouchDataFetcher(
    private val api: SmartTouchApi,
    private val photoId: String
) : DataFetcher<Bitmap> {

    /**
     * Keeps the subscription from loadData so that cleanup and cancel can stop it. It stays null
     * until loadData runs.
     */
    private var disposable: Disposable? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Bitmap>) {
        disposable = api.getProductPhoto(photoId)
            .map { it.use { body -> BitmapFactory.decodeStream(body.byteStream()) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    callback.onDataReady(it)
                },
                {
                    // onLoadFailed accepts only an Exception, so the Rx Throwable is wrapped.
                    callback.onLoadFailed(Exception(it))
                }
            )
    }

    override fun cleanup() {
        // Both cleanup and cancel dispose the same subscription. Before loadData they do nothing,
        // because of the safe call.
        disposable?.dispose()
    }

    override fun cancel() {
        disposable?.dispose()
    }

    override fun getDataClass(): Class<Bitmap> = Bitmap::class.java

    override fun getDataSource(): DataSource = DataSource.LOCAL
}
