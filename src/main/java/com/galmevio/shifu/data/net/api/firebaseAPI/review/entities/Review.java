package com.galmevio.shifu.data.net.api.firebaseAPI.review.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One product review as stored under reviews_fb/detailed_values/{productId}/{timestamp}.
 * The Firebase database maps it through the no-arg constructor and the getters and setters.
 * Parcelable, since AddReviewFragment hands a written review to ReviewsFragment in an Intent.
 */
public class Review implements Parcelable {
    private String name;
    private String phone;
    private int rating;
    private String textReview;
    /**
     * Seconds since the epoch.
     */
    private long timestamp;

    public Review() {
    }

    protected Review(Parcel in) {
        name = in.readString();
        phone = in.readString();
        rating = in.readInt();
        textReview = in.readString();
        timestamp = in.readLong();
    }

    public static final Creator<Review> CREATOR = new Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel in) {
            return new Review(in);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeInt(rating);
        dest.writeString(textReview);
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getTextReview() {
        return textReview;
    }

    public void setTextReview(String textReview) {
        this.textReview = textReview;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
