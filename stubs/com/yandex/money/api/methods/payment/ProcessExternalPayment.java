// Stand-in for the Yandex.Money SDK for Java (not served by the registry): ProcessExternalPayment, the answer to processing a card payment.
package com.yandex.money.api.methods.payment;

public class ProcessExternalPayment {
}
