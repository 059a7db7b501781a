// Stand-in for the Yandex.Checkout mobile SDK (not served by the registry): PaymentParameters, what a tokenization is for.
package ru.yandex.money.android.sdk;

import java.util.Set;

public class PaymentParameters {

    private final Amount amount;
    private final String title;
    private final String subtitle;
    private final String clientApplicationKey;
    private final String shopId;
    private final Set<PaymentMethodType> paymentMethodTypes;
    private final String gatewayId;

    public PaymentParameters(Amount amount, String title, String subtitle, String clientApplicationKey, String shopId,
                             Set<PaymentMethodType> paymentMethodTypes, String gatewayId) {
        this.amount = amount;
        this.title = title;
        this.subtitle = subtitle;
        this.clientApplicationKey = clientApplicationKey;
        this.shopId = shopId;
        this.paymentMethodTypes = paymentMethodTypes;
        this.gatewayId = gatewayId;
    }
}
