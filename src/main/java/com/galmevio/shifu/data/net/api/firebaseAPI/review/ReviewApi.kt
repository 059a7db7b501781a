/*
 * Backs the review operations with a Realtime Database tree. Product reviews sit under reviews_fb:
 * average_values is keyed by product id, and detailed_values is keyed by product id and then
 * timestamp. Order reviews go under review, keyed by day and then phone. Reads map child snapshots
 * into entity objects, while writes turn the library's completion into true and any error into
 * false.
 */
package com.galmevio.shifu.data.net.api.firebaseAPI.review

import com.github.salomonbrys.kodein.instance
import com.google.firebase.database.DatabaseReference
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.AverageReviews
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review
import com.galmevio.shifu.di.KodeinX
import com.galmevio.shifu.domain.model.shifu.firebaseModel.EstimateOrder
import com.galmevio.shifu.view.utils.TextHelper
import durdinapps.rxfirebase2.RxFirebaseDatabase
import io.reactivex.Flowable
import io.reactivex.Single

open class ReviewApi : IReviewApi {
    /**
     * Resolved from the Kodein container when the object is built; it is open and protected so a
     * subclass can supply another reference.
     */
    protected open var databaseReference: DatabaseReference = KodeinX.kodein.instance()

    override fun getAverageReviews(): Single<Map<String, AverageReviews>> =
        RxFirebaseDatabase.observeSingleValueEvent(
            databaseReference.child("reviews_fb").child("average_values")
        ) {
            val average = HashMap<String, AverageReviews>()
            for (reviewSnapshot in it.children) {
                average[reviewSnapshot.key!!] =
                    reviewSnapshot.getValue(AverageReviews::class.java)!!
            }
            average.toMap()
        }
            .toSingle()

    override fun getDetailedReviews(productId: String): Flowable<List<Review>> {
        // Keeps listening: each change under the product's node emits the whole list again, in
        // child order.
        return RxFirebaseDatabase.observeValueEvent(
            databaseReference.child("reviews_fb").child("detailed_values").child(productId)
        ) {
            val reviewList = mutableListOf<Review>()
            for (reviewSnapshot in it.children) {
                val review = reviewSnapshot.getValue(Review::class.java)!!
                reviewList.add(review)
            }
            reviewList as List<Review>
        }
    }

    override fun addReview(productId: String, review: Review): Single<Boolean> {
        // The timestamp is the child key, so a second review with the same timestamp for a product
        // replaces the first.
        return RxFirebaseDatabase.setValue(
            databaseReference.child("reviews_fb").child("detailed_values").child(productId)
                .child(review.timestamp.toString()),
            review
        )
            .toSingleDefault(true)
            .onErrorReturnItem(false)
    }

    override fun setAverageReview(
        productId: String,
        averageReviews: AverageReviews
    ): Single<Boolean> {
        return RxFirebaseDatabase.setValue(
            databaseReference.child("reviews_fb").child("average_values").child(productId),
            averageReviews
        )
            .toSingleDefault(true)
            .onErrorReturnItem(false)
    }

    override fun addOrderReview(phone: String, orderReview: EstimateOrder): Single<Boolean> {
        val currentTimestamp = System.currentTimeMillis() / 1000
        // Whole days since the epoch by integer division, e.g. 1700000000 s / 86400 = 19675; a
        // later review from the same formatted phone on the same day overwrites the earlier one.
        val dayCode = currentTimestamp / 86400
        return RxFirebaseDatabase.setValue(
            databaseReference.child("review")
                .child(dayCode.toString())
                .child(TextHelper.formatPhoneNumber(phone)),
            orderReview
        )
            .toSingleDefault(true)
            .onErrorReturnItem(false)
    }
}
