/*
 * Enumerates the payment types that can be chosen, including NONE.
 */
package com.galmevio.shifu.view.utils.constants;

public enum  PaymentTypes {
    NONE,
    CLEVER,
    YANDEX,
    LIQPAY,
    WAYFORPAY,
    FONDY,
    VELVETEC,
    UNIPAY,
    VIVAWALLET
}
