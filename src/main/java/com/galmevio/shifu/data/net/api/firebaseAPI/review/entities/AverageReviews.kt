package com.galmevio.shifu.data.net.api.firebaseAPI.review.entities

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Average rating of a product and the number of reviews it was taken from, as stored under
 * reviews_fb/average_values. All defaults give the no-arg constructor the Firebase database needs.
 */
@Parcelize
class AverageReviews(
        var rating: Double = 0.0,
        var reviewsCount: Int = 0
) : Parcelable
