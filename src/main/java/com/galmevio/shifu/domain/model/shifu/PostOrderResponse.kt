package com.galmevio.shifu.domain.model.shifu

/**
 *
 * Class {PostOrderResponse}
 * Класс [PostOrderResponse]  Объект, который хранить в себе ответ от Айко
 */
class PostOrderResponse {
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
