package com.dortevia.webpagehtmlsource;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import g.b.k.j_2;

/**
 * Edits browser options and hands them back to the calling screen as intent extras when back is
 * pressed.
 */
public class Settings extends j_2 {

    public Boolean zoomEnabled = false, cacheCleared = false, javascriptEnabled = true;
    public Intent resultIntent = new Intent();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        ThemeColorChangeActivity.applyThemeToDelegate(this, s());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        final SwitchCompat jsSwitch = (SwitchCompat) findViewById(R.id.JS_Switch);
        jsSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click listener, not a change listener, so only user taps update the field;
                // setChecked below does not fire it.
                javascriptEnabled = jsSwitch.isChecked();
            }
        });

        final SwitchCompat zoomSwitch = (SwitchCompat) findViewById(R.id.Zoom_Switch);
        zoomSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomEnabled = zoomSwitch.isChecked();
            }
        });

        // Switches are seeded from the caller's "Zoom" and "Javascript" extras, each false when
        // absent, then the fields are synced by hand because setChecked fires no click listener.
        zoomSwitch.setChecked(getIntent().getBooleanExtra("Zoom", false));
        jsSwitch.setChecked(getIntent().getBooleanExtra("Javascript", false));
        zoomEnabled = zoomSwitch.isChecked();
        javascriptEnabled = jsSwitch.isChecked();
        AdView mAdView = (AdView) findViewById(R.id.adView4);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }

    /**
     * Shares a plain-text promotional message through the system chooser.
     */
    public void shares(View view) {

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Using This App You Can Download, Share and View Source Code of other pages. https://play.google.com/store/apps/details?id=com.dortevia.webpagehtmlsource");
        startActivity(Intent.createChooser(sharingIntent, "Share text via"));
    }

    public void rating(View view) {
        Toast.makeText(getApplicationContext(), "Thanks For Rating Us :) Hope You Have A Great Day Ahead", Toast.LENGTH_LONG).show();
        Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dortevia.webpagehtmlsource"));
        startActivity(i);
    }

    public void cache(View view) {
        Toast.makeText(getApplicationContext(), "Cache Cleared", Toast.LENGTH_LONG).show();
        // This toggles, so two presses send false back; the toast shows on every press regardless.
        cacheCleared = !cacheCleared;
    }

    @Override
    public void onBackPressed() {

        // Results go out only from the back press. "Zoom" and "Javascript" reuse the keys read in
        // onCreate, so the caller can pass them back in unchanged.
        resultIntent
                .putExtra("Cache", cacheCleared)
                .putExtra("Javascript", javascriptEnabled)
                .putExtra("Zoom", zoomEnabled);
        // Result code 0 equals RESULT_CANCELED, so the caller has to read the extras without
        // checking for RESULT_OK.
        setResult(0, resultIntent);
        u_2.a();
    }

    public void aboutusbtn(View view) {
        Intent i = new Intent(getApplicationContext(), AboutusActivity.class);
        startActivity(i);
    }
}
