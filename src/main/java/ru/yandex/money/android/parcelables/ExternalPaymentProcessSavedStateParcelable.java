/*
 * Lets an ExternalPaymentProcess.SavedState survive a Parcel by handing its two payment results to
 * their own parcelable wrappers and storing its int flags alongside them. writeToParcel emits the
 * request result, then the process result, then the flags; the Parcel constructor reads them back
 * in that order and builds a new SavedState. Either payment result may be absent and stays absent
 * after the round trip.
 */
package ru.yandex.money.android.parcelables;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.yandex.money.api.methods.payment.ProcessExternalPayment;
import com.yandex.money.api.methods.payment.RequestExternalPayment;
import com.yandex.money.api.processes.ExternalPaymentProcess;

public final class ExternalPaymentProcessSavedStateParcelable implements Parcelable {

    @NonNull
    public final ExternalPaymentProcess.SavedState value;

    public ExternalPaymentProcessSavedStateParcelable(@NonNull ExternalPaymentProcess.SavedState value) {
        this.value = value;
    }

    ExternalPaymentProcessSavedStateParcelable(@NonNull Parcel parcel) {
        // Each nested read passes the wrapper's class loader so the Parcel can instantiate that
        // class; a null written on the other side comes back as null here.
        RequestExternalPaymentParcelable requestPayment = (RequestExternalPaymentParcelable)
                parcel.readParcelable(RequestExternalPaymentParcelable.class.getClassLoader());
        ProcessExternalPaymentParcelable processPayment = (ProcessExternalPaymentParcelable)
                parcel.readParcelable(ProcessExternalPaymentParcelable.class.getClassLoader());
        int flags = parcel.readInt();
        // Each wrapped value is cast to the concrete payment type SavedState takes, and a missing
        // wrapper becomes a null argument.
        value = new ExternalPaymentProcess.SavedState(
                requestPayment == null ? null : (RequestExternalPayment) requestPayment.value,
                processPayment == null ? null : (ProcessExternalPayment) processPayment.value,
                flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        RequestExternalPayment requestPayment = value.getRequestPayment();
        parcel.writeParcelable(
                requestPayment == null ? null : new RequestExternalPaymentParcelable(requestPayment),
                flags);
        ProcessExternalPayment processPayment = value.getProcessPayment();
        parcel.writeParcelable(
                processPayment == null ? null : new ProcessExternalPaymentParcelable(processPayment),
                flags);
        // Flags are written last, matching the final readInt in the Parcel constructor.
        parcel.writeInt(value.getFlags());
    }

    public static final Creator<ExternalPaymentProcessSavedStateParcelable> CREATOR =
            new Creator<ExternalPaymentProcessSavedStateParcelable>() {
        @Override
        public ExternalPaymentProcessSavedStateParcelable createFromParcel(Parcel parcel) {
            return new ExternalPaymentProcessSavedStateParcelable(parcel);
        }

        @Override
        public ExternalPaymentProcessSavedStateParcelable[] newArray(int size) {
            return new ExternalPaymentProcessSavedStateParcelable[size];
        }
    };

}
