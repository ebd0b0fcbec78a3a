/*
 * Lets the user toggle zoom and JavaScript switches, share a text link to the app, open its
 * listing page for rating, and mark the cache as cleared. The switches start from the Zoom and
 * Javascript booleans in the launching intent. The three flags go back to the caller in
 * resultIntent with RESULT_OK, and that happens only when back is pressed.
 */
package com.dortevia.webpagehtmlsource.StandaloneActivities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.dortevia.webpagehtmlsource.R;

import app.ads2.BannerManager;
import app.ui.handlers.SettingsSwitchListener;
import app.ui.handlers.ToggleSettingsSwitchListener;

public class Settings extends AppCompatActivity {

    /**
     * onCreate always overwrites zoomEnabled and javaScriptEnabled from the switches, so the
     * initial true for JavaScript never reaches the result; cacheCleared stays false until cache
     * runs.
     */
    public Boolean zoomEnabled = false, cacheCleared = false, javaScriptEnabled = true;
    public Intent resultIntent = new Intent();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        ThemeColorChangeActivity.applySavedTheme(this, getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        final SwitchCompat jsSwitch = findViewById(R.id.JS_Switch);
        jsSwitch.setOnClickListener(new SettingsSwitchListener(this, jsSwitch));

        final SwitchCompat zoomSwitch = findViewById(R.id.Zoom_Switch);
        zoomSwitch.setOnClickListener(new ToggleSettingsSwitchListener(this, zoomSwitch));

        // Both reads default to false, so a missing extra leaves that switch off.
        zoomSwitch.setChecked(getIntent().getBooleanExtra("Zoom", false));
        jsSwitch.setChecked(getIntent().getBooleanExtra("Javascript", false));
        zoomEnabled = zoomSwitch.isChecked();
        javaScriptEnabled = jsSwitch.isChecked();
        new BannerManager(this, findViewById(R.id.adView4), null);
    }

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
        // Only the flag is set here; it reaches the caller as the Cache extra when back is
        // pressed.
        cacheCleared = true;
    }

    @Override
    public void onBackPressed() {

        // setResult is called only on this path, so the extras are returned only when the activity
        // is left with back.
        resultIntent
                .putExtra("Cache", cacheCleared)
                .putExtra("Javascript", javaScriptEnabled)
                .putExtra("Zoom", zoomEnabled);
        setResult(RESULT_OK, resultIntent);
        super.onBackPressed();
    }
}
