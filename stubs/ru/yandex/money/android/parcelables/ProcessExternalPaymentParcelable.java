// Stand-in for the Yandex.Money Android SDK (not served by the registry): ProcessExternalPaymentParcelable, parcels a payment's processing answer (the stand-in answer carries no data).
package ru.yandex.money.android.parcelables;

import android.os.Parcel;
import android.os.Parcelable;

import com.yandex.money.api.methods.payment.ProcessExternalPayment;

public final class ProcessExternalPaymentParcelable implements Parcelable {

    public final Object value;

    public ProcessExternalPaymentParcelable(ProcessExternalPayment value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<ProcessExternalPaymentParcelable> CREATOR = new Creator<ProcessExternalPaymentParcelable>() {
        @Override
        public ProcessExternalPaymentParcelable createFromParcel(Parcel parcel) {
            return new ProcessExternalPaymentParcelable(new ProcessExternalPayment());
        }

        @Override
        public ProcessExternalPaymentParcelable[] newArray(int size) {
            return new ProcessExternalPaymentParcelable[size];
        }
    };
}
