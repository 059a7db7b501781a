/*
 * Displays or shares a possibly null prediction text, or closes.
 */
package com.galmevio.shifu.presenter.contracts

interface PredictionContract {
    fun showPrediction(prediction: String?)
    fun sharePrediction(text: String?)
    fun close()
}
