package com.galmevio.shifu.domain.model.shifu.firebaseModel

/**
 * The ratings of one delivered order as written to Firebase under review/; unset ratings stay 0
 * and the suggestions text stays empty.
 */
class EstimateOrder {
    var courier: Int = 0
    var sushiQuality: Int = 0
    var nsp: Int = 0
    var callCenter: Int = 0
    var suggestions: String = ""
}
