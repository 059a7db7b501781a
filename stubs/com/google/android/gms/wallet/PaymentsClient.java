// Stand-in for Google Pay, play-services-wallet (not served by the registry): PaymentsClient, whose payment sheet is never available, so every request ends cancelled.
package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Google Pay is not available here: loading payment data always ends cancelled, with no payment. */
public class PaymentsClient {

    private final Wallet.WalletOptions options;

    PaymentsClient(Wallet.WalletOptions options) {
        this.options = options;
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forCanceled();
    }
}
