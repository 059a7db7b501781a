// Stand-in for the Yandex.Money Android SDK (not served by the registry): BaseRequestPaymentParcelable, parcels a payment request (the stand-in request carries no data).
package ru.yandex.money.android.parcelables;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.money.api.methods.payment.RequestExternalPayment;

public abstract class BaseRequestPaymentParcelable implements Parcelable {

    public final Object value;

    protected BaseRequestPaymentParcelable(Object value) {
        this.value = value;
    }

    protected BaseRequestPaymentParcelable(Parcel parcel, RequestExternalPayment.Builder builder) {
        this.value = builder.create();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
