/*
 * Decides whether to show the rating screen and opens it. shouldAskForReview checks a stored done
 * flag, two remote config values and a count kept for the life of the process, and launch raises
 * that count and slides the screen in. onCreate wires the stars, the feedback submit button, the
 * close button and the background to listener classes, and posts a runnable two seconds later.
 * rateOnPlay starts the Play in-app review request, with callbacks for completion and failure.
 */
package com.dortevia.webpagehtmlsource.StandaloneActivities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortevia.webpagehtmlsource.R;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.billing.ActionClickListener;
import app.download.DialogClickListener;
import app.download.DialogRunnable;
import app.ui.handlers.ReviewRequestFailureCallback;
import app.ui.handlers.RatingChangeListener;
import app.ui.handlers.ReviewFlowCallback;
import app.ui.handlers.SubmitClickListener;
import config.RemoteConfigHelper;

/**
 * Rating screen: stars with a caption, feedback sent to the webhook, and the Play in-app review
 * for 4 and 5 stars.
 */
public class ReviewUs extends AppCompatActivity {
    /**
     * How many times the screen was opened in this process.
     */
    public static int askCount;

    public View closeButton;
    public RatingBar ratingBar;
    public TextView ratingTextView;
    public ImageView ratingImageView;
    public View rateView;
    public ReviewManager reviewManager;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Private preferences file "ReviewUs"; once its "reviewdone" flag is true, shouldAskForReview
     * returns false from then on.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("ReviewUs", Context.MODE_PRIVATE);
    }

    /**
     * Not once the review is done, only while remote config allows it, and at most
     * MaxReviewAskTimePerSession times per session.
     */
    public static boolean shouldAskForReview(Context context) {
        FirebaseRemoteConfig config = RemoteConfigHelper.remoteConfig.get();
        // Example: with ShouldAskForReview true and MaxReviewAskTimePerSession at 2, the first two
        // checks pass (askCount 0, then 1) and the third fails because 2 < 2 is false. A new
        // process starts askCount at 0 again.
        return !getPrefs(context).getBoolean("reviewdone", false)
                && config.getBoolean("ShouldAskForReview")
                && askCount < config.getLong("MaxReviewAskTimePerSession");
    }

    public static void launch(Activity activity) {
        // The count is raised here, before the screen starts, so every call to launch uses up one
        // ask.
        askCount++;
        activity.startActivity(new Intent(activity, ReviewUs.class));
        // Slides the screen in from the bottom while the calling activity stays still.
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeColorChangeActivity.applySavedTheme(this, getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_us);
        prefsEditor = getPrefs(this).edit();
        reviewManager = ReviewManagerFactory.create(this);

        ratingBar = findViewById(R.id.ratingBar);
        ratingTextView = findViewById(R.id.ratingText);
        ratingImageView = findViewById(R.id.ratingImage);
        rateView = findViewById(R.id.rateView);
        closeButton = findViewById(R.id.closeButton);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        findViewById(R.id.submitFeedback).setOnClickListener(
                new SubmitClickListener(this, findViewById(R.id.feedback), 1));
        closeButton.setOnClickListener(new ActionClickListener(this, 1));
        findViewById(R.id.reviewBackground).setOnClickListener(new DialogClickListener(this, 1));
        // The close button fades in after a delay.
        new Handler(Looper.getMainLooper()).postDelayed(new DialogRunnable(this, 3), 2000);
    }

    /**
     * The rate block: asks Play for the in-app review.
     */
    public void rateOnPlay(View v) {
        // Each click starts a new request, and the clicked view goes to both callbacks. On failure
        // both run, since a completion listener fires for failure as well as for success.
        reviewManager.requestReviewFlow()
                .addOnCompleteListener(new ReviewFlowCallback(this, v))
                .addOnFailureListener(new ReviewRequestFailureCallback(this, v));
    }

    /**
     * The public (View) signature is the one an android:onClick attribute needs.
     */
    public void close_rating_activity(View v) {
        finish();
    }
}
