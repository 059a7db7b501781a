// Stand-in for the Fondy (cloudipsp) Android SDK (not served by the registry): Receipt, the outcome of a processed payment.
package com.cloudipsp.android;

public class Receipt {

    public enum Status {
        created, processing, declined, approved, expired, reversed
    }

    public final Status status;

    Receipt(Status status) {
        this.status = status;
    }
}
