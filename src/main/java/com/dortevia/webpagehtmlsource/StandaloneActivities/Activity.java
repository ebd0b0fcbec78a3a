/*
 * Home screen that keeps a URL field restored from and saved through FileSaveHelper. Each mode
 * opens behind AdsHelper.showInterstitial with its own runnable, and the field can be filled from
 * the clipboard on a worker thread. prepareUrl is where the field's text becomes the normalised,
 * saved URL. exitPending is the only per-instance state across calls: onBackPressed sets it and
 * posts DialogRunnable kind 1 two seconds later.
 */
package com.dortevia.webpagehtmlsource.StandaloneActivities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dortevia.webpagehtmlsource.R;

import app.ads2.AdsHelper;
import app.ads2.BannerManager;
import app.ads2.SwitchRunnable;
import app.download.ActivityRunnable;
import app.download.DialogRunnable;
import app.download.ErrorToastTask;
import app.download.FileSaveHelper;
import app.ui.handlers.DispatchRunnable;
import app.ui.handlers.LaunchRunnable;
import app.ui.handlers.MultiActionDialogListener;
import app.ui.handlers.MultiStepRunnable;
import app.ui.handlers.MultiTaskRunnable;
import app.ui.handlers.TextDisplayTask;

/**
 * Home screen: a URL field and a button for each mode. Every mode opens for the prepared URL after
 * the interstitial gate.
 */
public class Activity extends AppCompatActivity {
    public static int DEFAULT_MODE = 0;
    /**
     * Set by the first back press; while it is true, the next press closes the app.
     */
    public boolean exitPending = false;
    /**
     * The URL field.
     */
    public EditText sourceTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate and setContentView so the inflated home layout takes the
        // saved theme.
        ThemeColorChangeActivity.applySavedTheme(this, getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        sourceTextView = findViewById(R.id.url);
        // The last accepted URL is restored, or the first-time URL when none has been saved.
        sourceTextView.setText("");
        sourceTextView.append(FileSaveHelper.getSavedUrl(this));
        new BannerManager(this, findViewById(R.id.Adviewll1), null);
    }

    /**
     * Normalises the field through guessUrl, saves it as the last URL, writes it back into the
     * field and returns it.
     */
    public String prepareUrl() {
        String url = URLUtil.guessUrl(sourceTextView.getText().toString());
        FileSaveHelper.saveUrl(url, this);
        sourceTextView.setText("");
        sourceTextView.append(url);
        return url;
    }

    /**
     * Each mode button hands the interstitial gate a different runnable class and kind. That pair,
     * not this method, decides what opens, so changing a mode means changing the pair.
     */
    public void AllFunctionsMode(View v) {
        AdsHelper.showInterstitial(this, new SwitchRunnable(this, 1));
    }

    public void FindText(View v) {
        AdsHelper.showInterstitial(this, new MultiStepRunnable(this, 0));
    }

    public void Preview(View v) {
        AdsHelper.showInterstitial(this, new ActivityRunnable(this, 1));
    }

    public void ViewSourceCode(View v) {
        AdsHelper.showInterstitial(this, new MultiTaskRunnable(this, 0));
    }

    public void EditCode(View v) {
        AdsHelper.showInterstitial(this, new DispatchRunnable(this, 0));
    }

    public void WebInspector(View v) {
        AdsHelper.showInterstitial(this, new LaunchRunnable(this, 0));
    }

    public void ViewDownloads(View v) {
        // Fully qualified because app.ui.handlers.LaunchRunnable, used by WebInspector, has the
        // same simple name.
        AdsHelper.showInterstitial(this, new app.ads2.LaunchRunnable(this, 1));
    }

    public void SetURLFromClipboard(View v) {
        // The clipboard is read off the UI thread; the field is updated back on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = clipboard.getPrimaryClip();
                    // Checked up front so that a missing clip, a clip with no items or an item
                    // without text each give the no-text toast instead of an exception.
                    if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Clipboard doesn't have any Text", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    // Html.fromHtml reduces the text to plain characters and decodes entities such
                    // as &amp; before guessUrl adds a missing scheme.
                    String url = URLUtil.guessUrl(String.valueOf(Html.fromHtml(String.valueOf(clip.getItemAt(0).getText()))));
                    runOnUiThread(new TextDisplayTask(Activity.this, url));
                } catch (Exception e) {
                    // Any other failure on the worker thread is reported through ErrorToastTask
                    // kind 1 on the UI thread.
                    runOnUiThread(new ErrorToastTask(Activity.this, e, 1));
                }
            }
        }).start();
    }

    public void PrivacyPolicy(View v) {
        // One listener instance serves both the Open and the Close buttons.
        MultiActionDialogListener listener = new MultiActionDialogListener(this, 0);
        new AlertDialog.Builder(this).setTitle(R.string.privacy_policy).setMessage(R.string.privacy_policy_message)
                .setPositiveButton(R.string.open, listener).setNegativeButton(R.string.close, listener).show();
    }

    @Override
    public void onBackPressed() {
        // A second press within two seconds leaves the app; the first only arms the flag.
        if (exitPending) {
            // finishAffinity closes this activity and the activities below it in the task that
            // share its affinity.
            finishAffinity();
            return;
        }
        exitPending = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // The Handler binds to the looper of the thread running onBackPressed, the UI thread.
        // DialogRunnable kind 1 runs 2000 ms later.
        new Handler().postDelayed(new DialogRunnable(this, 1), 2000);
    }
}
