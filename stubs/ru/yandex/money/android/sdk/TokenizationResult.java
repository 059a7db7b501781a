// Stand-in for the Yandex.Checkout mobile SDK (not served by the registry): TokenizationResult, the payment token a tokenization returns.
package ru.yandex.money.android.sdk;

public class TokenizationResult {

    private final String paymentToken;
    private final PaymentMethodType paymentMethodType;

    TokenizationResult(String paymentToken, PaymentMethodType paymentMethodType) {
        this.paymentToken = paymentToken;
        this.paymentMethodType = paymentMethodType;
    }

    public String getPaymentToken() {
        return paymentToken;
    }
}
