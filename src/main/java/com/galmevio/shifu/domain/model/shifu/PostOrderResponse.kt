package com.galmevio.shifu.domain.model.shifu

/**
 *
 * Class {PostOrderResponse}
 * Класс [PostOrderResponse]  Объект, который хранить в себе ответ от Айко
 */
class PostOrderResponse() {

    /**
     * A response for an order the server accepted under this id.
     */
    constructor(orderId: String?) : this() {
        this.orderId = orderId
        status = true
    }

    /**
     * @return Если тру то успешно.
     *  если нет то неуспешно.
     */

    var status: Boolean = false
    /**
     * @return Id заказа из Айко
     */
    var orderId: String? = null
    /**
     * @return Стоимость заказа
     */
    var sum: Double = 0.0

}
