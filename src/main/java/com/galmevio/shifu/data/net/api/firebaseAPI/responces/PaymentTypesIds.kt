/*
 * Holds payment type ids. Each getter replaces a null or empty stored value with a fixed id, so
 * reads never return null.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.responces

class PaymentTypesIds {

    var cardPaymentId: String? = null
        get() = if (field.isNullOrEmpty()) "9cd5d67a-89b4-ab69-1365-7b8c51865a90" else field

    var cashPaymentId: String? = null
        get() = if (field.isNullOrEmpty()) "09322f46-578a-d210-add7-eec222a08871" else field

    var bonusPaymentId: String? = null
        get() = if (field.isNullOrEmpty()) "94380eab-8ead-46b1-915f-f0e9057eb53e" else field

    /**
     * An empty value here reads cashPaymentId through its getter, so it ends at the cash default
     * when cash is also unset.
     */
    var cardCourierPaymentId: String? = null
        get() = if (field.isNullOrEmpty()) cashPaymentId else field

    var cardAtPointPaymentId: String? = null
        get() = if (field.isNullOrEmpty()) cashPaymentId else field
}
