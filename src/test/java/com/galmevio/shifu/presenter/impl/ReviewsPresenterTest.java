package com.galmevio.shifu.presenter.impl;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.AverageReviews;
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.Review;
import com.galmevio.shifu.presenter.contracts.IReviewsContract;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job "reviews": ReviewsFragment's presenter reads /reviews_fb/detailed_values/{id} (histogram,
 * average, list best first); a written review is stored and the average under
 * /reviews_fb/average_values/{id} becomes (sum + new) / (count + 1).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReviewsPresenterTest {

    private static final String PRODUCT = "review-test-product";
    private final DatabaseReference reviews = FirebaseDatabase.getInstance().getReference().child("reviews_fb");

    private static class Screen implements IReviewsContract {
        List<? extends Review> shown = new ArrayList<>();
        double average;
        Map<Integer, Double> percent = new HashMap<>();
        boolean error;

        @Override public void showReviews(List<? extends Review> reviews) { shown = reviews; }
        @Override public void showAddReview() { }
        @Override public void showAverageValue(double value) { average = value; }
        @Override public void showRatingPercent(double value, int rating) { percent.put(rating, value); }
        @Override public void showProgress() { }
        @Override public void hideProgress() { }
        @Override public void showErrorAddingReview() { error = true; }
        @Override public void showNeedLoginMsg() { }
        @Override public void close() { }
    }

    private static Review review(int rating, long timestamp, String text) {
        Review review = new Review();
        review.setRating(rating);
        review.setTimestamp(timestamp);
        review.setTextReview(text);
        review.setName("Anna");
        return review;
    }

    @After
    public void tearDown() {
        RxFirebaseDatabase.setValue(reviews.child("detailed_values").child(PRODUCT), null).blockingAwait();
        RxFirebaseDatabase.setValue(reviews.child("average_values").child(PRODUCT), null).blockingAwait();
    }

    @Test
    public void averageOfStoredAndNewReviews() {
        reviews.child("detailed_values").child(PRODUCT).child("100").setValue(review(3, 100, "ok"));
        reviews.child("detailed_values").child(PRODUCT).child("200").setValue(review(5, 200, "great"));

        Screen screen = new Screen();
        ReviewsPresenter presenter = new ReviewsPresenter();
        presenter.bindView(screen, PRODUCT);

        assertEquals(4.0, screen.average, 1e-9);
        assertEquals(50.0, screen.percent.get(5), 1e-9);
        assertEquals(0.0, screen.percent.get(1), 1e-9);
        assertEquals(2, screen.shown.size());
        assertEquals("great", screen.shown.get(0).getTextReview());

        presenter.onReviewAdded(review(4, 300, "fine"));
        assertFalse(screen.error);
        AverageReviews average = RxFirebaseDatabase.observeSingleValueEvent(
                reviews.child("average_values").child(PRODUCT), AverageReviews.class).blockingGet();
        assertEquals(3, average.getReviewsCount());
        assertEquals(4.0, average.getRating(), 1e-9);
        // the listener on the product's reviews shows the new one too
        assertEquals(3, screen.shown.size());
        presenter.unbindView();
    }
}
