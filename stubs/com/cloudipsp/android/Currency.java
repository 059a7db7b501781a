// Stand-in for the Fondy (cloudipsp) Android SDK (not served by the registry): Currency, the currencies an order can be in.
package com.cloudipsp.android;

public enum Currency {
    UAH,
    RUB,
    USD,
    EUR,
    GBP,
    KZT
}
