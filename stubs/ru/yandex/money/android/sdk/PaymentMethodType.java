// Stand-in for the Yandex.Checkout mobile SDK (not served by the registry): PaymentMethodType, the ways to pay a tokenization offers.
package ru.yandex.money.android.sdk;

public enum PaymentMethodType {
    BANK_CARD,
    YANDEX_MONEY
}
