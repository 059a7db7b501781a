// Stand-in for the Yandex.Money SDK for Java (not served by the registry): CardBrand, a bank card's payment system.
package com.yandex.money.api.model;

public enum CardBrand {
    VISA,
    MASTERCARD,
    MAESTRO,
    MIR,
    UNKNOWN
}
