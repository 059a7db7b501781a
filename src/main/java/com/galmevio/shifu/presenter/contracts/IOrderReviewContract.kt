/*
 * Order feedback view supplying four integer ratings and suggestion text, with progress, error and
 * close operations.
 */
package com.galmevio.shifu.presenter.contracts

interface IOrderReviewContract {
    fun getFoodRating(): Int
    fun getCourierRating(): Int
    fun getCallCenterRating(): Int
    fun getNSP(): Int
    fun getSuggestions(): String

    fun showProgress()
    fun hideProgress()
    fun showErrorMsg()
    fun close()
}
