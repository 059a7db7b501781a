package com.galmevio.shifu.view.activity.impl;

import static com.galmevio.shifu.CatalogueJourney.productRow;
import static com.galmevio.shifu.OrderJourney.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmevio.shifu.AccountJourney;
import com.galmevio.shifu.AppStartRun;
import com.galmevio.shifu.OrderJourney;
import com.galmevio.shifu.R;
import com.galmevio.shifu.data.net.api.firebaseAPI.review.entities.AverageReviews;
import com.galmevio.shifu.view.customView.MaterialRatingBar;
import com.galmevio.shifu.view.fragment.impl.AddReviewFragment;
import com.google.firebase.database.FirebaseDatabase;

import durdinapps.rxfirebase2.RxFirebaseDatabase;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubserver.PosterStubServer;

/**
 * Job "reviews": a menu row's "all reviews" opens ReviewsActivity with the product's reviews from
 * /reviews_fb/detailed_values (average, best first); a written review is stored and the average
 * under /reviews_fb/average_values becomes (sum + new) / (count + 1).
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewsJobsTest {

    private static PosterStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = OrderJourney.startServer();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) server.stop();
    }

    @After
    public void close() {
        AccountJourney.closeAll();
    }

    private static Map<String, Object> review(int rating, long timestamp, String text) {
        Map<String, Object> review = new HashMap<>();
        review.put("rating", rating);
        review.put("timestamp", timestamp);
        review.put("textReview", text);
        review.put("name", "Anna");
        return review;
    }

    @Test
    public void allReviewsShowsTheListAndANewReviewUpdatesTheAverage() throws Exception {
        Map<String, Object> reviews = new HashMap<>();
        reviews.put("100", review(3, 100, "ok"));
        reviews.put("200", review(5, 200, "great"));
        AccountJourney.set("settings/appSettings/loadRating", true);
        AccountJourney.set("reviews_fb/detailed_values/1", reviews);
        AccountJourney.set("reviews_fb/average_values/1", null);

        Activity main = OrderJourney.menu();
        productRow(main, "Philadelphia roll").findViewById(R.id.btn_all_reviews).performClick();
        waitFor(() -> true);
        ReviewsActivity screen = OrderJourney.next(main, ReviewsActivity.class);
        RecyclerView list = screen.findViewById(R.id.recycler_reviews);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("4.0", ((TextView) screen.findViewById(R.id.text_view_average_value)).getText().toString());

        screen.findViewById(R.id.toolbarRightText).performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof AddReviewFragment);
        View form = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        ((MaterialRatingBar) form.findViewById(R.id.rating_bar)).setRating(4f);
        form.findViewById(R.id.toolbarRightText).performClick();
        assertEquals("Please write your review", AppStartRun.dialogMessage(ShadowDialog.getLatestDialog()));
        waitFor(() -> true);
        ((EditText) form.findViewById(R.id.et_review)).setText("fine");
        form.findViewById(R.id.toolbarRightText).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        AverageReviews average = RxFirebaseDatabase.observeSingleValueEvent(FirebaseDatabase.getInstance()
                .getReference().child("reviews_fb/average_values/1"), AverageReviews.class).blockingGet();
        assertEquals(3, average.getReviewsCount());
        assertEquals(4.0, average.getRating(), 1e-9);
    }
}
