/*
 * Parcelable wrapper for RequestExternalPayment that passes either the value, or the Parcel
 * together with a fresh RequestExternalPayment.Builder, to BaseRequestPaymentParcelable, and
 * exposes the CREATOR Android uses to rebuild it.
 */
package ru.yandex.money.android.parcelables;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.yandex.money.api.methods.payment.RequestExternalPayment;

public final class RequestExternalPaymentParcelable extends BaseRequestPaymentParcelable {

    public RequestExternalPaymentParcelable(@NonNull RequestExternalPayment value) {
        super(value);
    }

    /**
     * CREATOR routes every unparcel through here, supplying a new RequestExternalPayment.Builder
     * along with the Parcel to the base constructor.
     */
    RequestExternalPaymentParcelable(@NonNull Parcel parcel) {
        super(parcel, new RequestExternalPayment.Builder());
    }

    public static final Creator<RequestExternalPaymentParcelable> CREATOR =
            new Creator<RequestExternalPaymentParcelable>() {

        @Override
        public RequestExternalPaymentParcelable createFromParcel(Parcel parcel) {
            return new RequestExternalPaymentParcelable(parcel);
        }

        @Override
        public RequestExternalPaymentParcelable[] newArray(int size) {
            return new RequestExternalPaymentParcelable[size];
        }
    };

}
