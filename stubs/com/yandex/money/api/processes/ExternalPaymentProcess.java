// Stand-in for the Yandex.Money SDK for Java (not served by the registry): ExternalPaymentProcess, a card payment's steps; only its saved state is used.
package com.yandex.money.api.processes;

import com.yandex.money.api.methods.payment.ProcessExternalPayment;
import com.yandex.money.api.methods.payment.RequestExternalPayment;

public class ExternalPaymentProcess {

    /** Where a payment process stopped: its request and process answers so far and its flags. */
    public static class SavedState {
        private final RequestExternalPayment requestPayment;
        private final ProcessExternalPayment processPayment;
        private final int flags;

        public SavedState(RequestExternalPayment requestPayment, ProcessExternalPayment processPayment, int flags) {
            this.requestPayment = requestPayment;
            this.processPayment = processPayment;
            this.flags = flags;
        }

        public RequestExternalPayment getRequestPayment() {
            return requestPayment;
        }

        public ProcessExternalPayment getProcessPayment() {
            return processPayment;
        }

        public int getFlags() {
            return flags;
        }
    }
}
