package com.galmevio.shifu.presenter.contracts

/**
 * View side of the order review form; the presenter reads the ratings from it.
 */
interface IOrderReviewContract {
    val foodRating: Int
    val courierRating: Int
    val callCenterRating: Int
    val NSP: Int
    fun getSuggestions(): String

    fun showProgress()
    fun hideProgress()
    fun showErrorMsg()
    fun close()
}
