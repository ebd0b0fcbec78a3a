/*
 * Robolectric tests for the review screen: each star rating sets a caption, an image and whether
 * the rate block shows; how many times a session may ask for a review; feedback sent on a
 * background thread that ends with a toast and a closed screen; and the in-app review flow, both
 * through FakeReviewManager and with no store. Each test builds a Splash first, so its
 * remote-config defaults are in place, then a resumed ReviewUs.
 */
package com.dortevia.webpagehtmlsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.dortevia.webpagehtmlsource.StandaloneActivities.ReviewUs;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Splash;
import com.google.android.play.core.review.testing.FakeReviewManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReviewUsTest {
    private Splash splash;
    private ReviewUs review;

    @Before
    public void startApp() {
        // askCount is static and outlives a test, so it is reset here or earlier launches would
        // count against the session limit.
        ReviewUs.askCount = 0;
        // Splash sets the remote-config defaults (ShouldAskForReview, MaxReviewAskTimePerSession).
        splash = Robolectric.buildActivity(Splash.class).create().get();
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist before a test touches them.
        review = Robolectric.buildActivity(ReviewUs.class).setup().get();
    }

    @Test
    public void starsShowCaptionImageAndRateBlockOnlyForFourAndFive() {
        // Each row holds the rating, the expected caption string, the expected drawable resource
        // and the expected visibility of rateView; ratings 2 and 3 hide it, 5 shows it.
        int[][] cases = {{2, R.string.just_so_so, R.drawable.iconestar, View.GONE},
                {3, R.string.good_job, R.drawable.icthreestar, View.GONE},
                {5, R.string.excellent, R.drawable.icfivestar, View.VISIBLE}};
        for (int[] c : cases) {
            review.ratingBar.setRating(c[0]);
            assertEquals(review.getString(c[1]), review.ratingTextView.getText().toString());
            // getCreatedFromResId gives the resource the drawable was loaded from, so the image is
            // checked by resource, not by pixels.
            assertEquals(c[2], shadowOf(review.ratingImageView.getDrawable()).getCreatedFromResId());
            assertEquals(c[3], review.rateView.getVisibility());
        }
    }

    @Test
    public void askedAtMostMaxTimesPerSession() {
        assertTrue(ReviewUs.shouldAskForReview(splash));
        // Three launches must use up the session limit taken from the defaults Splash set.
        for (int i = 0; i < 3; i++) ReviewUs.launch(splash);
        // getNextStartedActivity takes only the first recorded start, which must be ReviewUs.
        assertEquals(ReviewUs.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ReviewUs.shouldAskForReview(splash));
    }

    @Test
    public void feedbackIsSentOffTheUiThreadThenThanksAndCloses() throws Exception {
        // The webhook is a placeholder with no server: route it to a closed local port, as with no network.
        ProxySelector previous = ProxySelector.getDefault();
        int closedPort;
        // Binding to port 0 takes a free loopback port; closing the socket leaves a port with
        // nothing listening on it.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // Every URL connection now goes through a proxy on that closed port, so the send fails at
        // once with a refused connection.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(InetAddress.getLoopbackAddress(), closedPort)));
        try {
            review.ratingBar.setRating(3);
            ((EditText) review.findViewById(R.id.feedback)).setText("Nice app");
            review.findViewById(R.id.submitFeedback).performClick();
            // Polls for up to 200 × 25 ms, about 5 seconds; the sleep lets the background send
            // finish and idle() runs what it posted to the main looper.
            for (int i = 0; i < 200 && !review.isFinishing(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Restored in finally so a failed assertion cannot leave the closed proxy in place for
            // later tests.
            ProxySelector.setDefault(previous);
        }
        assertEquals("Thanks For Your Feedback", ShadowToast.getTextOfLatestToast());
        assertTrue(review.isFinishing());
    }

    @Test
    public void inAppReviewCompletesAndStoresReviewDone() {
        // FakeReviewManager completes both the request and the launch without a store.
        review.reviewManager = new FakeReviewManager(review);
        review.ratingBar.setRating(5);
        review.findViewById(R.id.rateOnPlay).performClick();
        // Runs the task listeners the review flow posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Thank You So Much!", ShadowToast.getTextOfLatestToast());
        assertTrue(review.isFinishing());
        // The finished review is stored, so the screen is no longer offered.
        assertFalse(ReviewUs.shouldAskForReview(review));
    }

    @Test
    public void withoutAStoreTheReviewRequestFailsToastsAndCloses() {
        // No fake manager here, so the review request made with rating 4 fails under Robolectric.
        review.ratingBar.setRating(4);
        review.findViewById(R.id.rateOnPlay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("In-App Request Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(review.isFinishing());
    }
}
