// Stand-in for the Yandex.Checkout mobile SDK (not served by the registry): Amount, a sum in a currency.
package ru.yandex.money.android.sdk;

import java.math.BigDecimal;
import java.util.Currency;

public class Amount {

    private final BigDecimal value;
    private final Currency currency;

    public Amount(BigDecimal value, Currency currency) {
        this.value = value;
        this.currency = currency;
    }
}
