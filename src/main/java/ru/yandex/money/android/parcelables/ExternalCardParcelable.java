/*
 * Wraps an ExternalCard so it can pass through an Android Parcel: writeToParcel flattens the
 * card's brand and three string fields, and the Parcel constructor, reached through CREATOR,
 * rebuilds the card with ExternalCard.Builder from those same values.
 */
package ru.yandex.money.android.parcelables;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.yandex.money.api.model.CardBrand;
import com.yandex.money.api.model.ExternalCard;

public final class ExternalCardParcelable implements Parcelable {

    @NonNull
    public final ExternalCard value;

    public ExternalCardParcelable(@NonNull ExternalCard value) {
        this.value = value;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them (brand, pan fragment, funding
     * source type, money source token); a Parcel has no field names, so reordering either side
     * would assign values to the wrong fields.
     */
    ExternalCardParcelable(@NonNull Parcel parcel) {
        ExternalCard.Builder builder = new ExternalCard.Builder();
        builder.setType((CardBrand) parcel.readSerializable());
        builder.setPanFragment(parcel.readString());
        builder.setFundingSourceType(parcel.readString());
        builder.setMoneySourceToken(parcel.readString());
        this.value = builder.create();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The brand is written as a Serializable, which is why the reader casts it back to
        // CardBrand.
        parcel.writeSerializable(value.type);
        parcel.writeString(value.panFragment);
        parcel.writeString(value.fundingSourceType);
        parcel.writeString(value.moneySourceToken);
    }

    public static final Creator<ExternalCardParcelable> CREATOR = new Creator<ExternalCardParcelable>() {
        @Override
        public ExternalCardParcelable createFromParcel(Parcel parcel) {
            return new ExternalCardParcelable(parcel);
        }

        @Override
        public ExternalCardParcelable[] newArray(int size) {
            return new ExternalCardParcelable[size];
        }
    };

}
