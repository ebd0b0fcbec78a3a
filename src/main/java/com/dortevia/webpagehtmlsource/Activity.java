/*
 * Home screen that takes a URL and sends each feature button through an interstitial ad gate
 * before starting the chosen screen or action. Each feature handler checks the URL field, builds
 * pendingIntent tagged with an integer "FileAct" code and calls showAdThenLaunch. showNextAd then
 * steps adStep through the networks named in remote config until showAdNetwork shows an ad or
 * falls through, and launchPendingIntent dispatches on the FileAct code. Two AsyncTasks download
 * page source over HTTP or HTTPS: one writes a numbered folder and shares the file, the other
 * saves two copies and can hand the bytes, through sourceBytes, to a document picker whose result
 * onActivityResult writes. pendingIntent, interstitialDone, adStep, sourceBytes and savedUri are
 * the state these paths share.
 */
package com.dortevia.webpagehtmlsource;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.app.helpers.AdsManager;
import com.app.helpers.AppUtils;
import com.app.helpers.InterstitialAdLoader;
import com.app.helpers.RemoteConfigCompleteListener;
import com.app.helpers.SdkLevels;
import com.app.helpers.UnityAdsListener;
import com.app.helpers.UnityInitializationListener;
import com.app.helpers.UpdateManager;
import c.e.d.n.i_2;
import c.e.d.n.j.j.a0;
import c.e.d.n.j.j.v;
import c.e.d.n.j.j.w;
import c.e.d.o.d_2;
import c.e.d.o.f_2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.mod.dlg;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.properties.ClientProperties;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Objects;

public class Activity extends AppCompatActivity {
    /**
     * Started only by FileAct 0 in launchPendingIntent; a second back press within the exit window
     * cancels it.
     */
    public ShareSourceTask fetchTask;
    public AdsManager adManager;
    /**
     * Started by SaveWebPage; the first back press cancels it.
     */
    public SaveSourceTask saveTask;
    /**
     * Action waiting behind the ad gate, always tagged with a "FileAct" extra; launchPendingIntent
     * clears it for every code it handles, and a null value makes the gate fall back to the
     * review-prompt path.
     */
    public Intent pendingIntent;
    /**
     * Once true, showAdThenLaunch skips ads and launches at once. It is set when a Google ad is
     * dismissed, when the chain reaches step 4, or when the configured network name is unknown.
     */
    public boolean interstitialDone = false;
    /**
     * Both are only read here: while remoteConfig is null, showNextAd launches without any ad, and
     * while reviewConfig is null, the review-prompt check is skipped.
     */
    public c.e.d.o.b
            remoteConfig,
            reviewConfig;
    /**
     * Selects the remote key read by showNextAd: 1 is "FirstTime", 2 "SecondTime", 3 "ThirdTime",
     * and 4 launches without an ad. It only grows when a network has no ad ready; values above 4
     * match no case, so showNextAd then does nothing.
     */
    public int adStep = 1;
    /**
     * Set only after a Unity ad is shown, so a second Unity show is refused for the life of this
     * activity.
     */
    public boolean unityAdShown = false;
    /**
     * When true, a Unity ad that is not ready moves the chain to the next step instead of
     * launching straight away.
     */
    public boolean unityFallback = false;
    /**
     * Marks that one back press happened within the last two seconds.
     */
    public boolean exitPending = false;
    public UpdateManager updateManager;
    /**
     * Document URI last written by the request-11 result; the folder-view intents use it as their
     * data.
     */
    public Uri savedUri;
    /**
     * Page source kept between the "Save In Folder" button and the picker result that writes it;
     * the result handler rejects the save while this is null.
     */
    public byte[] sourceBytes;
    public EditText urlField;
    /**
     * Last normalized URL, refreshed by readUrlField, by the clipboard paste and by onCreate.
     */
    public String currentUrl = "";

    /**
     * Static entry so the dialog button in SaveSourceTask can run the ad gate on this activity.
     */
    public static void proceed(Activity activity) {
        activity.showAdThenLaunch();
    }

    /**
     * Both ad SDKs start only when AdsManager reports ads enabled. The Unity listener is
     * registered before initialize, and both listeners receive this activity.
     */
    public void initAds() {
        if (AdsManager.isAdsEnabled(this)) {
            MobileAds.initialize(this);
            Log.d("DebugLog", UnityAds.isReady("Home_Interstitial") + String.valueOf(!unityAdShown));
            UnityAds.setListener(new UnityAdsListener(this));
            Log.d("DebugLog", "Unity Initialize starting");
            UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", false, (IUnityAdsInitializationListener) new UnityInitializationListener(this)); }}
    /**
     * Sends the normalized URL and the zoom checkbox state in one Bundle to MainActivity, tagged
     * FileAct 8.
     */
    public void AllFunctionsMode(View v) {
        if (AppUtils.isValidUrlInput(urlField, this)) {
            Bundle bundle = new Bundle();
            CheckBox box = findViewById(R.id.zoom);
            bundle.putString("url", readUrlField());
            bundle.putBoolean("zoom", box.isChecked());
            pendingIntent = new Intent(this, MainActivity.class).putExtras(bundle).putExtra("FileAct", 8);
            showAdThenLaunch();}}
    /**
     * With a pending action, an ad is tried unless one already finished or ads are disabled.
     * Without one, as after the save dialog's OK button, the review screen can open instead: for
     * example, with an open count of 5 and "TimeToShow" at 3, Review_Us runs and no ad is shown.
     * In every other case an ad is tried while interstitialDone is false. The ads-enabled check
     * only applies when an action is pending.
     */
    public final void showAdThenLaunch() {
        Log.d("DebugLogAds", "ShowInterstitialA");
        if (pendingIntent != null) {
            if (!interstitialDone && AdsManager.isAdsEnabled(this)) showNextAd();
            else launchPendingIntent();
        } else if (reviewConfig != null) {
            // The prompt needs the app not yet reviewed and the value under "ShowDialog", read as
            // a boolean, to be true; otherwise control falls to the ad.
            if (!review_us.isReviewed(this) && reviewConfig.a("ShowDialog").b(boolean.class)) {
                // Count kept under "open-time"/"time", defaulting to 0; nothing in this class
                // increments it.
                int appOpenCount = this.getSharedPreferences("open-time", MODE_PRIVATE).getInt("time", 0);
                if (appOpenCount >= reviewConfig.a("TimeToShow").b(int.class))
                    Review_Us(null);
                    else if (!interstitialDone)showNextAd();
                } else if (!interstitialDone) showNextAd();} else if (!interstitialDone) showNextAd(); }
    /**
     * Does nothing while pendingIntent is null, so ad callbacks that fire after the action has
     * already launched start nothing twice.
     */
    public void launchPendingIntent() {
    if (pendingIntent != null) {
        Log.d("DebugLog", pendingIntent.toString());
        // FileAct tells which action the pending intent stands for. 0 fetches and shares the page
        // instead of starting the intent. 6 opens the saved folder and retries with a plain
        // directory view if the chooser fails. Every handled case clears pendingIntent so
        // the same action cannot be launched twice.
        switch (pendingIntent.getIntExtra("FileAct", 0)) {
            case 0:
                fetchTask = new ShareSourceTask();
                fetchTask.execute(readUrlField());
                pendingIntent = null;
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                startActivity(pendingIntent);
                pendingIntent = null;
                break;
            case 6:
                try {
                    startActivity(pendingIntent);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Intent folderIntent = new Intent(Intent.ACTION_VIEW);
                    folderIntent.setDataAndType(savedUri, "vnd.android.document/directory");
                    try {
                        startActivity(folderIntent);
                    } catch (Exception e1) {
                        Toast.makeText(this, "We are not able to open Files Due to : " + e1.toString() + "\nThe Files Are Stored On Your Selected Location.", Toast.LENGTH_LONG).show();
                    }
                }
                pendingIntent = null;
                break;
            // Codes outside 0 to 8 start nothing and leave pendingIntent set.
            default:
                break;
        }
    }
}
    /**
     * For steps 1 to 3, the value under the step's key is converted to a String and lowercased
     * before it picks a network; for example, "Google" at step 1 becomes "google". The log line
     * reads the same value a second time.
     */
    public final void showNextAd() {
        if (remoteConfig != null) {
            switch (adStep) {
                case 1:
                    Log.d("DebugLog", c.e.d.o.v.y0.m.a.b(remoteConfig.a("FirstTime").a_5.p.getValue(), String.class).toLowerCase());
                    showAdNetwork(c.e.d.o.v.y0.m.a.b(remoteConfig.a("FirstTime").a_5.p.getValue(), String.class).toLowerCase());
                    break;
                case 2:
                    Log.d("DebugLog", c.e.d.o.v.y0.m.a.b(remoteConfig.a("SecondTime").a_5.p.getValue(), String.class).toLowerCase());
                    showAdNetwork(c.e.d.o.v.y0.m.a.b(remoteConfig.a("SecondTime").a_5.p.getValue(), String.class).toLowerCase());
                    break;
                case 3:
                    Log.d("DebugLog", c.e.d.o.v.y0.m.a.b(remoteConfig.a("ThirdTime").a_5.p.getValue(), String.class).toLowerCase());
                    showAdNetwork(c.e.d.o.v.y0.m.a.b(remoteConfig.a("ThirdTime").a_5.p.getValue(), String.class).toLowerCase());
                    break;
                // Step 4 ends the chain: the action launches with no ad, and later actions skip
                // ads entirely.
                case 4:
                    launchPendingIntent();
                    interstitialDone = true;
                    break;
            }} else launchPendingIntent();
    }

/**
 * "google" shows the interstitial preloaded by InterstitialAdLoader, and "unity" shows the
 * "Home_Interstitial" placement. Any other name, including an empty one, launches at once and
 * marks ads done. When a network has nothing to show, the chain either recurses into showNextAd
 * with the next step or launches and records a non-fatal exception.
 */
public void showAdNetwork(String network) {
    switch (network) {
        case "google":
            // True only when a preloaded Google ad existed and show was called; it decides whether
            // the fallback below runs.
            boolean adShown = false;
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Marking done before launching means the launched action, and any
                            // action after it, will not trigger another ad.
                            interstitialDone = true;
                            // A dismissal can follow the review-prompt path with no pending
                            // action, hence the null check. The 50 ms delay launches after the ad
                            // screen closes, and a fresh ad is requested one second later.
                            if (pendingIntent != null){
                                new Handler().postDelayed(() -> launchPendingIntent(),50);}
                            new android.os.Handler().postDelayed(() -> InterstitialAdLoader.loadAd(Activity.this), 1000);}
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            launchPendingIntent();}};
            InterstitialAd mAd = InterstitialAdLoader.interstitialAd;
            if (mAd != null){
                mAd.setFullScreenContentCallback(fullScreenContentCallback);
                InterstitialAdLoader.interstitialAd.show(Activity.this);
                adShown = true;
            }
            if (!adShown) {
                // When loadState equals 2 the chain advances one step and recurses. Any other
                // state launches without an ad and records an exception whose text always uses the
                // "FirstTime" value plus the current step.
                if (InterstitialAdLoader.loadState == 2) {
                    adStep++;
                    showNextAd();
                } else {
                    launchPendingIntent();
                    FirebaseCrashlytics.getInstance().recordException(new Exception("Activity:" + c.e.d.o.v.y0.m.a.b(remoteConfig.a("FirstTime").a_5.p.getValue(), String.class).toLowerCase() + "Else:" + adStep));}}
            break;
        case "unity":
            // Unity shows at most once per activity; after that, or when not ready, unityFallback
            // chooses between trying the next step and launching directly.
            if (UnityAds.isReady("Home_Interstitial") && !unityAdShown) {
                UnityAds.show(this, "Home_Interstitial");
                unityAdShown = true;
            } else if (unityFallback) {
                adStep++;
                showNextAd();
            } else {
                launchPendingIntent();
                FirebaseCrashlytics.getInstance().recordException(new Exception("Activity:" + c.e.d.o.v.y0.m.a.b(remoteConfig.a("FirstTime").a_5.p.getValue(), String.class).toLowerCase() + "Else:" + adStep));}
            break;
        default: launchPendingIntent();
            interstitialDone = true;}}
    public String buildFolderName() {
        String date = (String) DateFormat.format("dd-MMMM-yyyy", new Date().getTime());
        try {
            URL url = new URL(URLUtil.guessUrl(urlField.getText().toString()));
            String extension = url.getPath().replaceAll("/", "-");
            if (extension.endsWith("-"))
                extension = extension.substring(0, extension.length() - 1);
            String hostText = url.getHost();
            String hostName = hostText.replaceAll("www.", "");
            return hostName + extension + File.separator + date;
        } catch (MalformedURLException malformedURLException) {
            Log.d("DebugLog", Objects.requireNonNull(malformedURLException.getMessage()));
            malformedURLException.printStackTrace();
        }
        return Objects.requireNonNull(urlField.getText().toString())
                .replaceAll("https://", "")
                .replaceAll("http://", "")
                .toLowerCase()
                .replaceAll("/", "")
                .replaceAll("www.", "")
                .replaceAll(".com", "")
                .replaceAll(".in", "")
                + File.separator + date;
    }

    /**
     * Opens SourceCodeViewer with the normalized URL, tagged FileAct 2.
     */
    public void EditCode(View view) {
        if (AppUtils.isValidUrlInput(urlField, this)) {
            pendingIntent = new Intent(this, SourceCodeViewer.class)
                    .putExtra("url", readUrlField()).putExtra("FileAct", 2);
            showAdThenLaunch();
        }
    }

    /**
     * Each host+path+date key in the "File" preferences holds a counter that is bumped on every
     * call, so the first name for a key ends in "(1).txt" and the next in "(2).txt". apply updates
     * the in-memory preferences at once, so the read-back returns the new count. Unlike
     * buildFolderName, a trailing dash from the path is kept. Any exception yields just the date
     * plus ".txt".
     */
    public String buildFileName() {
        String timeText = (String) DateFormat.format("dd-MM-yyyy", new Date().getTime());
        try {
            URL url = new URL(URLUtil.guessUrl(urlField.getText().toString()));
            String path = url.getPath().replaceAll("/", "-");
            String hostName = url.getHost().replaceAll("www.", "");
            String filenamef = hostName + path + timeText;
            int filenocounter = getSharedPreferences("File", MODE_PRIVATE).getInt(filenamef, 0);
            filenocounter += 1;
            getSharedPreferences("File", MODE_PRIVATE).edit().putInt(filenamef, filenocounter).apply();
            return filenamef + "(" + getSharedPreferences("File", MODE_PRIVATE).getInt(filenamef, 0) + ").txt";
        } catch (Exception e) {
            return timeText + ".txt";
        }
    }

    public String readUrlField() {
        //Getting The User Input As An URL
        currentUrl = URLUtil.guessUrl(urlField.getText().toString());
        //Checking If The Textbox Is Not Empty And Saving The URL In "url" SP.
        if (!(urlField.getText().toString().isEmpty()) && !currentUrl.contains("file://") && !currentUrl.isEmpty()) {
            SharedPreferences pref = getSharedPreferences("url", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("url", URLUtil.guessUrl(currentUrl)).apply();
        }
        urlField.setText("");
        urlField.append(currentUrl);
        return currentUrl;
    }

    /**
     * Opens FindText with the normalized URL, tagged FileAct 1.
     */
    public void FindText(View v) {
        if (AppUtils.isValidUrlInput(urlField, this)) {
            pendingIntent = new Intent(this, FindText.class).putExtra("url", readUrlField()).putExtra("FileAct", 1);
            showAdThenLaunch();
        }
    }

    /**
     * Opens Preview with the normalized URL, tagged FileAct 3.
     */
    public void Preview(View view) {
        if (AppUtils.isValidUrlInput(urlField, this)) {
            pendingIntent = new Intent(this, Preview.class).putExtra("url", readUrlField()).putExtra("FileAct", 3);
            showAdThenLaunch();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than the in-app update's (code 367) are rejected here unless they carry a
        // data URI and sourceBytes is set.
        if (requestCode != 367)
        if (data == null) {
            Toast.makeText(this.getApplicationContext(), "File Name And Path Is Not Selected.", Toast.LENGTH_LONG).show();
            return;
        } else if (data.getData() == null) {
            Toast.makeText(this.getApplicationContext(), "File Name And Path Is Not Selected.", Toast.LENGTH_LONG).show();
            return;
        } else if (sourceBytes == null) {
            Toast.makeText(this.getApplicationContext(), "Error while Parsing source code.", Toast.LENGTH_LONG).show();
            FirebaseCrashlytics.getInstance().recordException(new Exception("Error while Parsing source code."));
            return;
        }
        // In-app update result: a cancel only shows a message, and any other code except RESULT_OK
        // shows a message and asks UpdateManager to request the update again.
        if(367 == requestCode){
            if (this.updateManager != null) {
                if (requestCode == 367) {
                    if (resultCode == RESULT_CANCELED) {
                        Toast.makeText(ClientProperties.getApplicationContext(), "Update canceled by user! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
                    } else if (resultCode != RESULT_OK) {
                        Toast.makeText(ClientProperties.getApplicationContext(), "Update Failed! Result Code: " + resultCode, Toast.LENGTH_LONG).show();
                        updateManager.requestUpdate();
                    }
                }
            }
        }
        // Request 11 comes from the "Save In Folder" button in SaveSourceTask. It writes
        // sourceBytes into the document the user picked and keeps its URI in savedUri for the
        // folder-view actions below.
        if (requestCode == 11) {
            try (OutputStream outputStream = this.getContentResolver().openOutputStream(Objects.requireNonNull(data.getData()))) {
                savedUri = data.getData();
                if (outputStream != null) {
                    outputStream.write(sourceBytes);
                    //Close The OutputStream
                    outputStream.close();
                }
                if (!isFinishing()) {
                    try {
                        File file = new File(Objects.requireNonNull(savedUri.getPath()));
                        // A path containing ".txt" gets a blocking dialog showing the location,
                        // with the emulated-storage root shown as "InternalStorage" and the raw
                        // document prefix removed. Other paths get a toast and, on new enough
                        // SDKs, a snackbar. Both "open folder" choices queue a chooser as FileAct
                        // 6 and go through the ad gate.
                        if (file.getPath().contains(".txt")) {
                            AlertDialog.Builder builderSingle = new AlertDialog.Builder(Activity.this)
                                    .setTitle("File Successfully Saved")
                                    .setMessage("Location : " + new File(savedUri.getPath()).getAbsolutePath().replace("/storage/emulated/0", "InternalStorage").replace("/document/raw:", ""))
                                    .setPositiveButton("OK", (dialog, which) -> {
                                        dialog.dismiss();
                                        // OK runs the gate with no action queued, so it can lead
                                        // to the review screen or an ad.
                                        showAdThenLaunch();
                                    })
                                    .setCancelable(false);
                            if (Build.VERSION.SDK_INT >= SdkLevels.openFolderMinSdk)
                                builderSingle.setNegativeButton("View File", (dialog, which) -> {
                                    Intent folderIntent = new Intent(Intent.ACTION_VIEW);
                                    folderIntent.setDataAndType(savedUri, "vnd.android.document/directory");
                                    pendingIntent = Intent.createChooser(folderIntent, "Open folder");
                                    pendingIntent.putExtra("FileAct", 6);
                                    showAdThenLaunch();
                                });
                            builderSingle.show();
                        } else {
                            Toast.makeText(this.getApplicationContext(), "File Stored Successfully In Your Selected Path.", Toast.LENGTH_LONG).show();
                            if (Build.VERSION.SDK_INT >= SdkLevels.openFolderMinSdk) {
                                Snackbar snackbar = Snackbar.make(findViewById(R.id.main), "Open Stored File.", Snackbar.LENGTH_LONG);
                                snackbar.setAction("Open File", view -> {
                                    Intent folderIntent = new Intent(Intent.ACTION_VIEW);
                                    folderIntent.setDataAndType(savedUri, "vnd.android.document/directory");
                                    pendingIntent = Intent.createChooser(folderIntent, "Open folder");
                                    pendingIntent.putExtra("FileAct", 6);
                                    showAdThenLaunch();
                                });
                                snackbar.show();
                            }
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            } catch (Exception e) {
                // Builds a text naming the class, the method and the request code, hands it over
                // with a millisecond offset computed from core.c_4, and then records the exception
                // itself with Crashlytics.
                i_2 logger = i_2.a();
                String crash = "ActivityClass" + ":" + "onActivityResult" + ":Crash" + requestCode;
                a0 core = logger.a;
                long timestamp = System.currentTimeMillis() - core.c_4;
                v controller = core.f;
                controller.d.b(new w(controller, timestamp, crash));
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * The view argument is unused, which lets showAdThenLaunch call this with null.
     */
    public void Review_Us(View v) {
        startActivity(new Intent(this, review_us.class));
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.no_anim);
    }

    public void remove_ads(View view) {
        // Passes request code 83873 to AdsManager.launchRemoveAds.
        adManager.launchRemoveAds(this.o(), 83873);
    }


    /**
     * The current thread policy is copied with disk writes permitted, because
     * SaveSourceTask.onPostExecute creates folders and writes files on the main thread. The
     * relaxed policy stays in effect after the task ends.
     */
    public void SaveWebPage(View v) {
        if (AppUtils.isValidUrlInput(urlField, this)) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy()).permitDiskWrites().build();
            StrictMode.setThreadPolicy(policy);
            saveTask = new SaveSourceTask();
            saveTask.execute(readUrlField());
        }
    }

    /**
     * Reads the clipboard off the main thread and posts every field update and toast back with
     * runOnUiThread. The first item's text is passed through Html.fromHtml to drop markup, then
     * through guessUrl. An empty clipboard makes requireNonNull throw, which ends in the "doesn't
     * have any Text" toast. Unlike readUrlField, the pasted URL is not saved to preferences.
     */
    public void SetURLFromClipboard(View view) {
        new Thread(() -> {
            try {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    if (Objects.requireNonNull(clipboard.getPrimaryClip()).getItemAt(0) != null) {
                        try {
                            String url = URLUtil.guessUrl(String.valueOf(Html.fromHtml(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()))));
                            runOnUiThread(() -> {
                                try {
                                    urlField.setText("");
                                    urlField.append(url);
                                    currentUrl = urlField.getText().toString();
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            });
                        } catch (Exception e) {
                            runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Error : " + e.getMessage(), Toast.LENGTH_LONG).show());
                        }
                    } else
                        runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Clipboard doesn't have any Text", Toast.LENGTH_SHORT).show());
                }
            } catch (Exception ignored) {
                runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Clipboard doesn't have any Text", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /**
     * FileAct 0 is never started as an activity; after the ad gate, launchPendingIntent runs
     * ShareSourceTask on the field's URL instead.
     */
    public void Share(View v) {
        if (AppUtils.isValidUrlInput(urlField, this)) {
            pendingIntent = new Intent(this, SourceCodeViewer.class).putExtra("FileAct", 0);
            showAdThenLaunch();
        }
    }

    public void ShowThemeChangeDialog(View view) {
        ThemeColorChangeActivity.showThemeDialog(this, this);
    }

    /**
     * Needs no valid URL; opens the saved-files screen as FileAct 5 through the ad gate.
     */
    public void ViewDownloads(View view) {
        pendingIntent = new Intent(getApplicationContext(), SeeDownloads.class);
        pendingIntent.putExtra("FileAct", 5);
        showAdThenLaunch();
    }

    /**
     * Opens SourceCodeViewer with the normalized URL, tagged FileAct 4.
     */
    public void ViewSourceCode(View view) {
        if (AppUtils.isValidUrlInput(urlField, this)) {
            pendingIntent = new Intent(this, SourceCodeViewer.class)
                    .putExtra("url", readUrlField()).putExtra("FileAct", 4);
            showAdThenLaunch();
        }
    }

    /**
     * Opens WebInspector with the normalized URL, tagged FileAct 7.
     */
    public void WebInspector(View view) {
        if (AppUtils.isValidUrlInput(urlField, this)) {
            pendingIntent = new Intent(this, WebInspector.class)
                    .putExtra("url", readUrlField()).putExtra("FileAct", 7);
            showAdThenLaunch();
        }
    }

    /**
     * Two presses within two seconds exit. For example, presses at 0 s and 1.5 s finish the task
     * stack, while presses at 0 s and 2.5 s show the hint twice because the delayed reset cleared
     * the flag in between. The first press also cancels any running save.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            this.finishAffinity();

            if (fetchTask != null)
                fetchTask.cancel(true);
            return;
        }

        this.exitPending = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        if (saveTask != null)
            saveTask.cancel(true);


        new Handler().postDelayed(() -> exitPending = false, 2000);
    }

    /**
     * The theme is applied to the AppCompat delegate before super.onCreate so it is in place when
     * the layout inflates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        dlg.Show(this);
        dlg.Show(this);
        dlg.Show(this);
        ThemeColorChangeActivity.applyThemeToDelegate(this, getDelegate());
        super.onCreate(savedInstanceState);

        // Any failure in layout, remote-config or ad setup is shown as a toast and recorded, and
        // the rest of the block is skipped, so urlField can stay unset after an early failure.
        try {
            setContentView(R.layout.activity_home);
            adManager = new AdsManager(this, this);

            f_2 firebaseRemoteConfig = f_2.b();
            // Firebase Remote Config Settings
            firebaseRemoteConfig.a();
            d_2 remoteConfigFirebaseSettings = new d_2
                    (firebaseRemoteConfig.c_4, c.e.d.o.v.j_2.s);
            // RemoteConfigCompleteListener receives this activity.
            remoteConfigFirebaseSettings.a(new RemoteConfigCompleteListener(this));
            initAds();

            urlField = findViewById(R.id.url);
            urlField.setText("");
            // Restores the last URL saved by readUrlField, or a fixed home page on first run.
            urlField.append(getSharedPreferences("url", MODE_PRIVATE).getString("url", "https://google.com/"));
            currentUrl = urlField.getText().toString();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Downloads the page source and shares it as a text file. A null result means failure, and the
     * message is left in the answer field for onPostExecute.
     */
    public class ShareSourceTask extends AsyncTask<String, Void, String> {
        public String answer;

        @Override
        public String doInBackground(String... urls) {
            try {
                URL url = new URL(URLUtil.guessUrl(urls[0]));
                if (url.getProtocol().equals("https") || url.getProtocol().equals("http")) {
                    HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    try (InputStream inputStream = connection.getInputStream()) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        String line;
                        StringBuilder builder = new StringBuilder();

                        while ((line = reader.readLine()) != null) {
                            builder.append(line).append("\n");
                        }
                        inputStream.close();

                        return builder.toString();
                    } finally {
                        connection.disconnect();
                    }
                } else answer = "Please Enter A URL";
            } catch (IOException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                this.answer = "Error : " + e.toString();
            }
            return null;
        }

        @Override
        public void onPostExecute(String answer) {
            super.onPostExecute(answer);
            if (answer == null)
                Toast.makeText(Activity.this, this.answer, Toast.LENGTH_LONG).show();
            else {
                // The next subfolder name is the current number of entries under Shared_Files; for
                // example, two existing entries give subfolder "2".
                File fileDirectory = new File(AppUtils.getStoragePath(Activity.this), buildFolderName() + File.separator + "Shared_Files");
                int filecounter = 0;
                if (fileDirectory.exists()) {
                    for (int i = 0; i < Objects.requireNonNull(fileDirectory.listFiles()).length; i++) {
                        filecounter++;
                    }
                }
                fileDirectory = new File(AppUtils.getStoragePath(Activity.this) + buildFolderName() + File.separator + "Shared_Files", String.valueOf(filecounter));
                fileDirectory.mkdirs();

                final File fileWithDirectory = new File(fileDirectory, "Source-code.txt");

                FileOutputStream AnswerWriter = null;
                try {
                    AnswerWriter = new FileOutputStream(fileWithDirectory);
                    AnswerWriter.write(answer.getBytes());

                    Toast.makeText(getApplicationContext(), "Prepared for Sharing", Toast.LENGTH_LONG).show();
                    final Intent shareFile = new Intent(Intent.ACTION_SEND);
                    shareFile.setType(URLConnection.guessContentTypeFromName(fileWithDirectory.getName()));
                    shareFile.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(Activity.this,
                            "com.dortevia.webpagehtmlsource.provider", fileWithDirectory));
                    pendingIntent = Intent.createChooser(shareFile, "Share Via");
                    pendingIntent.putExtra("FilePath", fileWithDirectory.getAbsolutePath());
                    try {
                        startActivity(pendingIntent);
                    } catch (Exception e) {
                        try {
                            Intent shareFilefallback = new Intent(Intent.ACTION_SEND);
                            shareFilefallback.setType(URLConnection.guessContentTypeFromName(new File(Objects.requireNonNull(pendingIntent.getStringExtra("FilePath"))).getName()));
                            shareFilefallback.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + pendingIntent.getStringExtra("FilePath")));
                            startActivity(Intent.createChooser(shareFilefallback, "Share File"));
                        } catch (Exception ex) {
                            FirebaseCrashlytics.getInstance().recordException(ex);
                            Toast.makeText(getApplicationContext(), "Error While Sharing File. Error : " + ex.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                    pendingIntent = null;

                } catch (FileNotFoundException x) {
                    Log.d("error", String.valueOf(x));
                    Toast.makeText(getApplicationContext(), String.valueOf(x), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), String.valueOf(e), Toast.LENGTH_LONG).show();
                } finally {
                    if (AnswerWriter != null) {
                        try {
                            AnswerWriter.close();
                        } catch (IOException e) {
                            Toast.makeText(getApplicationContext(), String.valueOf(e), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Downloads the page source and saves it as Source-code.txt and Website.html, both holding the
     * same text. It then offers a second copy in a user-picked location.
     */
    public class SaveSourceTask extends AsyncTask<String, String, String> {
        public Snackbar savingSnackbar;
        public String answer;

        @Override
        public String doInBackground(String... urls) {
            try {
                URL url = new URL(URLUtil.guessUrl(urls[0]));
                Log.d("DebugLog", url.getProtocol() + String.valueOf(url.getProtocol().equals("https") || url.getProtocol().equals("http")));
                if (url.getProtocol().equals("https") || url.getProtocol().equals("http")) {
                    HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    try (InputStream inputStream = connection.getInputStream()) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                        String line;
                        StringBuilder builder = new StringBuilder();

                        while ((line = reader.readLine()) != null) {
                            builder.append(line).append("\n");
                        }
                        inputStream.close();

                        return builder.toString();
                    } finally {
                        connection.disconnect();
                    }
                } else answer = "Please Enter A URL";
            } catch (IOException ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
                if (ex.toString().contains(UnknownHostException.class.getName())) {
                    answer = "Error : URL Is Invalid. \nURL : " + URLUtil.guessUrl(urls[0]);
                } else {
                    answer = "Error : " + ex.toString();
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String answer) {
            super.onPostExecute(answer);
            if (answer == null) {
                savingSnackbar.a(3);
                Toast.makeText(Activity.this, this.answer, Toast.LENGTH_LONG).show();
            } else {
                // Files go into a numbered subfolder whose number is the count of entries already
                // in the host folder; for example, three earlier saves give subfolder "3".
                File fileDirectory = new File(AppUtils.getStoragePath(Activity.this), buildFolderName());
                int filecounter = 0;
                if (fileDirectory.exists())
                    for (int i = 0; i < Objects.requireNonNull(fileDirectory.listFiles()).length; i++) {
                        filecounter++;
                    }
                final File saveDirectory = new File(AppUtils.getStoragePath(Activity.this) + buildFolderName(), String.valueOf(filecounter));
                saveDirectory.mkdirs();
                savingSnackbar.a(3);
                final File fileWithDirectory = new File(saveDirectory, "Source-code.txt");
                FileOutputStream AnswerWriter = null;
                FileOutputStream WebsiteWriter = null;
                try {
                    AnswerWriter = new FileOutputStream(fileWithDirectory);
                    AnswerWriter.write(answer.getBytes());
                    final File fileDownWithDirectory = new File(saveDirectory, "Website.html");
                    WebsiteWriter = new FileOutputStream(fileDownWithDirectory);
                    WebsiteWriter.write(answer.getBytes());

                    runOnUiThread(() -> {
                        if (!isFinishing()) {
                            try {
                                new AlertDialog.Builder(Activity.this)
                                        .setTitle("File Successfully Saved")
                                        .setMessage("Location : " + saveDirectory.getAbsolutePath().replace("/storage/emulated/0", "InternalStorage"))
                                        .setPositiveButton("OK", (dialog, which) -> {
                                        })
                                        .setNegativeButton("View File", (dialog, which) -> {
                                            // "View File" queues the saved-files screen as FileAct
                                            // 5 and goes through the ad gate.
                                            pendingIntent = new Intent(getApplicationContext(), SeeDownloads.class);
                                            pendingIntent.putExtra("FileAct", 5);
                                            proceed(Activity.this);
                                        })
                                        .setNeutralButton("Save In Folder", (dialog, which) -> {
                                            // The bytes are kept in sourceBytes because the picker
                                            // result arrives later in onActivityResult with
                                            // request code 11. buildFileName bumps its counter on
                                            // every tap, even if the picker is then cancelled.
                                            sourceBytes = answer.getBytes();

                                            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT).setType("text/plain")
                                                    .addCategory(Intent.CATEGORY_OPENABLE);
                                            intent.putExtra(Intent.EXTRA_TITLE, buildFileName());
                                            try {
                                                Toast.makeText(Activity.this, "Please Select The Path Where You Want To Save.", Toast.LENGTH_LONG).show();
                                                startActivityForResult(intent, 11);
                                            } catch (Exception e) {
                                                FirebaseCrashlytics.getInstance().recordException(e);
                                            }
                                        })
                                        .setCancelable(false)
                                        .show();
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                                if (!isFinishing()) {
                                    Toast.makeText(Activity.this, "Error : " + e.toString(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }});} catch (IOException e) {
                    Toast.makeText(getApplicationContext(), String.valueOf(e), Toast.LENGTH_LONG).show();
                } finally {
                    if (AnswerWriter != null) {
                        try {
                            AnswerWriter.close();
                        } catch (IOException e) {
                            Toast.makeText(getApplicationContext(), String.valueOf(e), Toast.LENGTH_LONG).show();
                        }}
                    if (WebsiteWriter != null) {
                        try {
                            WebsiteWriter.close();
                        } catch (IOException e) {
                            Toast.makeText(getApplicationContext(), String.valueOf(e), Toast.LENGTH_LONG).show();
                        }}}}}
        @Override
        public void onPreExecute() {
            // Show Saving Snackbar
            savingSnackbar = Snackbar.make(findViewById(R.id.main), "Saving Files", Snackbar.LENGTH_INDEFINITE);
            savingSnackbar.show();
            super.onPreExecute();
        }
    }
}
