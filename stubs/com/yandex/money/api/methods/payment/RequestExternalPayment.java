// Stand-in for the Yandex.Money SDK for Java (not served by the registry): RequestExternalPayment, the answer to a request for a card payment.
package com.yandex.money.api.methods.payment;

public class RequestExternalPayment {

    RequestExternalPayment(Builder builder) {
    }

    public static class Builder {
        public RequestExternalPayment create() {
            return new RequestExternalPayment(this);
        }
    }
}
