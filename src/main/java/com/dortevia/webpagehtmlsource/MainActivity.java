package com.dortevia.webpagehtmlsource;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import app.support.helpers.AdPreloader;
import app.support.helpers.AppUtils;
import app.support.helpers.CopyTextLongClickListener;
import app.support.helpers.InterstitialContentCallback;
import app.support.helpers.RemoteConfigListener;
import app.support.helpers.SaveDialogOkListener;
import app.support.helpers.SdkLevels;
import c.e.d.o.f_2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import androidx.appcompat.app.AppCompatActivity;

import im.delight.android.webview.AdvancedWebView;

import print.pdf.PdfPrinter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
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
import java.util.Arrays;
import java.util.Objects;

/**
 * Most public methods taking a View are button handlers, and they act on whatever page the preview
 * WebView currently shows.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Two-second window in which a second back press exits; confirmExit replaces it on every first
     * press.
     */
    public CountDownTimer exitTimer;
    // set on the first back press and cleared when the exit timer finishes
    public boolean backPressed = false, pageLoaded = true;
    /**
     * Shows the view-source: form of every page the preview finishes; static so setCookieStorage
     * can reach it without an instance.
     */
    public static WebView sourceWebView;

    /**
     * The preview browser; getCurrentUrl, the cookie helpers and the JavaScript evaluator all work
     * against the page it has loaded.
     */
    public static AdvancedWebView advancedWebView;

    /**
     * Address box; onPageFinished overwrites it with the URL actually reached, and SaveSettings
     * loads whatever it holds.
     */
    public EditText urlInput;
    /**
     * Only one of previewLayout, settingsLayout and sourceLayout is visible at a time; the bottom
     * navigation listener switches them and onBackPressed reads their visibility.
     */
    public ConstraintLayout previewLayout;

    public LinearLayout settingsLayout, sourceLayout;

    /**
     * Mirrors the preview's zoom setting; the desktop checkbox and the Settings result both set it
     * so it stays in step with the WebView.
     */
    public CheckBox zoomCheckBox;

    public ProgressBar progressBar;


    /**
     * Assigned to this activity at the start of onCreate; the static cookie helpers use it to show
     * their toasts.
     */
    public static Context appContext;

    /**
     * Bytes waiting between launching the create-document picker and onActivityResult, which
     * writes them to the chosen Uri; filled from the saved PDF file or from the fetched HTML text.
     */
    public byte[] pendingFile;

    /**
     * One-based index into the remote config keys FirstTime, SecondTime and ThirdTime; it only
     * grows, when a Google ad fails to load or Unity reports an error, and values above 3 match no
     * case in showNextAd.
     */
    public int adStep = 1;

    /**
     * Once set, later Unity ready events show nothing, so at most one Unity interstitial appears
     * per activity instance.
     */
    public boolean unityShown = false;

    /**
     * showNextAd does nothing while remoteConfig is null.
     */
    public c.e.d.o.b remoteConfig, configBackup;

    /**
     * Wipes every stored cookie and then stores each ';'-separated piece of the given string as a
     * cookie for the preview's current URL.
     */
    public static void setCookies(String cookies, Context context) {
        // Pieces keep their spaces, e.g. "a=1; b=2" gives "a=1" and " b=2"; split always yields at
        // least one piece, so the loops below run at least once.
        final String[] cok = cookies.split(";");
        Log.d("DebugLog", Arrays.toString(cok));
        // From API 22 cookie removal is asynchronous, so the new cookies are written inside its
        // completion callback; otherwise they could be deleted by the pending removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Flushes pending cookie writes to storage before the store is cleared.
            CookieManager.getInstance().flush();
            // The callback value tells whether any cookie was removed; it is logged only.
            CookieManager.getInstance().removeAllCookies(value -> {
                Log.d("DebugLog", String.valueOf(value));
                int count = 0;
                for (String s : cok) {
                    CookieManager.getInstance().setCookie(advancedWebView.getUrl(), s);
                    Log.d("DebugLog", s);
                    count++;
                    // count equals the piece count only on the last iteration, so the Cookies
                    // screen is refreshed and the toast shown once, after all pieces are set; for
                    // "a=1; b=2" this happens when count reaches 2.
                    if (count == cok.length) {
                        Cookies.updateCookies(getCookies(context));
                        Toast.makeText(appContext, "Cookies Added", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else {
            // Pre-API-22 path: createInstance must run before getInstance, and removal here is
            // synchronous, so the cookies can be set right after sync.
            CookieSyncManager.createInstance(appContext);
            CookieSyncManager cookieSyncMngr = CookieSyncManager.getInstance();
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();

            // Unlike the newer path, this branch does not push the new cookie string to the
            // Cookies screen.
            for (String s : cok) {
                CookieManager.getInstance().setCookie(advancedWebView.getUrl(), s);
            }
            Toast.makeText(appContext, "Cookies Added", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * An empty cookie string is returned as it is; only null is replaced by the no-cookies text.
     */
    public static String getCookies(Context context) {

        String cookies = CookieManager.getInstance().getCookie(advancedWebView.getUrl());

        if (cookies != null) {
            return cookies;
        } else {
            return context.getResources().getString(R.string.no_cookies_found);
        }
    }

    /**
     * Enabling accepts first-party cookies, plus third-party cookies for the preview on API 21+;
     * disabling turns acceptance off for both WebViews and then wipes all stored cookies and the
     * preview cache through clearCookies.
     */
    public static void setCookieStorage(boolean checkedState, Context context) {
        if (checkedState) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptCookie(true);
                advancedWebView.setThirdPartyCookiesEnabled(true);
                CookieManager.getInstance().setAcceptThirdPartyCookies(advancedWebView, true);
            } else {
                CookieManager.getInstance().setAcceptCookie(true);
            }
            Toast.makeText(appContext, "Cookies Will Be Stored", Toast.LENGTH_SHORT).show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptCookie(false);
                CookieManager.getInstance().setAcceptThirdPartyCookies(advancedWebView, false);
                CookieManager.getInstance().setAcceptThirdPartyCookies(sourceWebView, false);
            } else {
                CookieManager.getInstance().setAcceptCookie(false);
            }
            Toast.makeText(appContext, "Cookies Will No Longer Be Stored", Toast.LENGTH_SHORT).show();
            clearCookies(context);
        }
    }

    /**
     * Clears the preview's cache, including files on disk, and then every stored cookie; only the
     * API 22+ branch refreshes the Cookies screen text.
     */
    public static void clearCookies(Context context) {
        advancedWebView.clearCache(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // A null callback makes this removal fire-and-forget.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
            Cookies.updateCookies(getCookies(context));
        } else {
            CookieSyncManager.createInstance(appContext);
            CookieSyncManager cookieSyncMngr = CookieSyncManager.getInstance();
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
        Toast.makeText(appContext, "Cookies Cleared", Toast.LENGTH_SHORT).show();
    }

    /**
     * back button pressed so exit app (within the timer limit)
     */
    public void confirmExit() {
        // double back press fast - exit immediately
        if (backPressed) {
            AppExit.exit(); // exit
        }
        // Stores the typed URL so the next launch can start from it through the "url" preference
        // that onCreate reads.
        saveLastUrl(urlInput.getText().toString());
        // start timer, display toast
        backPressed = true;
        Toast.makeText(this, "Please click Back again to Go Back", Toast.LENGTH_SHORT)
                .show();
        // reset the flag on timer expiry
        if (exitTimer != null) {
            // Cancelling the earlier timer keeps it from clearing backPressed before the new
            // two-second window ends.
            exitTimer.cancel();
        }
        // Interval and length are both 2000 ms, so onFinish is what matters: backPressed returns
        // to false after two seconds.
        exitTimer = new CountDownTimer(2000, 2000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                backPressed = false;
            }
        };
        exitTimer.start();
    }

    /**
     * Shows the interstitial already held by AdPreloader if there is one; otherwise loads one now
     * and shows it when loaded. On a load failure adStep advances and showNextAd tries the network
     * configured for the next step.
     */
    public void showInterstitialAd() {
        boolean shown = false;
        if (AdPreloader.interstitialAd != null) {
            AdPreloader.interstitialAd.show(this);
            shown = true;
        }
        if (!shown) {
            InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    adStep++;
                    showNextAd();
                    Log.d("DebugLog", "Failed Google interstitial : " + adError.toString());
                }

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    Log.d("DebugLog", "google interstitial");

                    // Inside this anonymous class, this is the load callback rather than the
                    // activity, and that callback object is what the content callback receives.
                    interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
                    interstitialAd.show(MainActivity.this);
                }
            });
        }
    }

    /**
     * Keeps the review prompt to at most once per activity instance, whether it comes from
     * nextStep or from the PDF dialog's OK button.
     */
    public boolean shownReview = false;
    /**
     * nextStep compares this with 3 to show an ad and with 4 to offer a review; it starts at 0.
     */
    public int actionCount = 0;
    /**
     * Only incremented and logged by nextStep.
     */
    public int shownCount = 0;

    /**
     * Called after finished user actions such as closing dialogs, loading a URL, saving a file or
     * ticking the desktop box; with actionCount at 3 it shows the next ad, and at 4 it shows the
     * review dialog once, unless review_us reports the app as already reviewed.
     */
    public void nextStep() {
        Log.d("DebugLog", String.valueOf(++shownCount));
        if (actionCount == 3) {
            showNextAd();
        } else if (actionCount == 4) {
            if (!shownReview) {
                if (!review_us.isReviewed(this)) {
                    shownReview = true;
                    Review_Us(null);
                }
            }
        }
    }

    /**
     * A single "url" key in the "url" preferences file, overwritten each time; apply writes
     * asynchronously.
     */
    public void saveLastUrl(String last_url) {
        SharedPreferences.Editor editor = getSharedPreferences("url", MODE_PRIVATE).edit();
        editor.putString("url", last_url);
        editor.apply();
    }

    /**
     * This screen receives the URL under the extra key "URL", while the other screens opened here
     * use "url".
     */
    public void EditCode(View view) {
        startActivity(new Intent(this, SourceCodeEditor.class).putExtra("URL", getCurrentUrl()));
    }

    /**
     * Built once on first use and then reused, so the script text and the accumulated results
     * survive closing and reopening.
     */
    public Dialog evaluateDialog;

    /**
     * The block under the null check runs only when the dialog is first built; the headline, the
     * Evaluate button text and its listener are set again on every call, and each
     * setOnClickListener replaces the previous listener.
     */
    public void EvaluateJS(View view) {
        try {
            if (evaluateDialog == null) {
                evaluateDialog = new Dialog(MainActivity.this);
                evaluateDialog.setContentView(R.layout.dialog_evaluate_js);

                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // copyFrom keeps the window's other attributes, so only the width is changed to
                // fill the screen.
                layoutParams.copyFrom(evaluateDialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                evaluateDialog.getWindow().setAttributes(layoutParams);

                Button button = evaluateDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_CLOSE_button);
                button.setOnClickListener(v -> {
                    evaluateDialog.dismiss();
                    nextStep();
                });

                Button clear_button = evaluateDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_CLEAR_button);
                clear_button.setOnClickListener(v -> {
                    EditText et = evaluateDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_edittext);
                    et.setText("");
                    TextView tButton = evaluateDialog.findViewById(R.id.EvaluationResult);
                    tButton.setText("");
                    tButton.setVisibility(View.GONE);
                });

                EditText et = evaluateDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_edittext);
                // The sample script is added only when the dialog is first built, so later edits
                // are not overwritten on reopen.
                et.append("(function() { return \"this\"; })();");
            }
            TextView tv = evaluateDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_headline);
            tv.setText("Evaluate Javascript");


            final EditText et = evaluateDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_edittext);

            Button copyBtn = evaluateDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_COPY_button);
            copyBtn.setText("Evaluate");
            // Runs the text in the preview page; the callback gets the result as a JSON value on
            // the UI thread, so the sample script yields "this" with its quotes.
            copyBtn.setOnClickListener(v -> advancedWebView.evaluateJavascript(et.getText().toString(), value -> {
                Log.d("EvaluateJS", value);
                TextView tButton = evaluateDialog.findViewById(R.id.EvaluationResult);
                // Results are appended, not replaced, until the Clear button empties the view.
                tButton.append("Evaluation Result\n" + value + "\n" + "---------------------------------------------\n");
                // The long-press listener is replaced on every result, so a long press copies only
                // the latest value, not the whole log.
                tButton.setOnLongClickListener(new CopyTextLongClickListener(this, value));
                tButton.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "Long Press Evaluation Result to Copy.", Toast.LENGTH_LONG).show();
            }));
            evaluateDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Registers the listener before initializing, so the ready event cannot be missed; the first
     * time Main_Interstitial becomes ready it is shown, and a Unity error advances adStep and
     * hands over to showNextAd.
     */
    public final void initUnityAds() {
        Log.d("DebugLog", UnityAds.isReady("Main_Interstitial") + String.valueOf(!unityShown));
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                Log.d("DebugLog", placementId);
                // show the interstitial only once
                if (placementId.equals("Main_Interstitial") && !unityShown) {
                    unityShown = true;
                    UnityAds.show(MainActivity.this, "Main_Interstitial");
                    Log.d("DebugLog", "AdShown Unity");
                }
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                Log.d("DebugLog", placementId + "OnStart");
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                if (placementId.equals("Main_Interstitial")) {
                    Log.d("DebugLog", placementId + "onUnityAdsFinish");
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                Log.d("DebugLog", "onUnityAdsError");
                adStep++;
                showNextAd();
            }
        });
        Log.d("DebugLog", "Unity Initialize starting");
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", false);
    }

    public void FindText(View view) {
        startActivity(new Intent(this, FindText.class).putExtra("url", getCurrentUrl()));
    }

    public String makeFilename() {
        String date = (String) android.text.format.DateFormat.format("dd-MMMM-yyyy", new java.util.Date().getTime());
        URL url;
        String path, name;
        try {
            url = new URL(getCurrentUrl());
            path = url.getPath();
            // Slashes become dashes and one trailing dash is dropped, so "/a/b/" becomes "-a-b".
            path = path.replaceAll("/", "-");
            if (path.endsWith("-")) {
                path = path.substring(0, path.length() - 1);
            }
            name = url.getHost();
            // replaceAll takes a regular expression, so the '.' here matches any one character,
            // not only a dot.
            name = name.replaceAll("www.", "");
            name = name + path + File.separator + date;
            // Names over 230 characters are cut to at most 240: 250 becomes 240, while 235 stays
            // 235.
            if (name.length() > 230) {
                name = name.substring(0, Math.min(name.length(), 240));
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            name = Objects.requireNonNull(getCurrentUrl()).replaceAll("https://", "").replaceAll("http://", "").toLowerCase().replaceAll("/", "").replaceAll("www.", "");
            // As regular expressions, ".com" and ".in" remove any character followed by those
            // letters, anywhere in the name.
            name = name.replaceAll(".com", "");
            name = name.replaceAll(".in", "");
            name = name + File.separator + date;
        }
        return name;

    }

    /**
     * Null until the preview has started loading something; callers that use requireNonNull throw
     * in that case.
     */
    public String getCurrentUrl() {
        return advancedWebView.getUrl();
    }

    /**
     * Request code 2 is used for settings, and onActivityResult applies its returned extras.
     */
    public void More_settings(View view) {
        startActivityForResult(new Intent(this, Settings.class).putExtra("Zoom", zoomCheckBox.isChecked()).putExtra("Javascript", advancedWebView.getSettings().getJavaScriptEnabled()), 2);
    }

    /**
     * Opens the Cookies screen with the cookie string for the current page, or with the no-cookies
     * text when there is none; a failure is shown as a toast and reported to Crashlytics.
     */
    public void OpenCookieSettings(View view) {
        try {
            String cookies = CookieManager.getInstance().getCookie(getCurrentUrl());
            if (cookies != null) {
                if (!cookies.equals("")) {
                    startActivity(new Intent(this, Cookies.class).putExtra("text", cookies));
                    Log.d("DebugLog", cookies);
                } else {
                    String noCookiesText = getResources().getString(R.string.no_cookies_found);
                    startActivity(new Intent(this, Cookies.class).putExtra("text", noCookiesText));
                }
            } else {
                String noCookiesText = getResources().getString(R.string.no_cookies_found);
                startActivity(new Intent(this, Cookies.class).putExtra("text", noCookiesText));
            }
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public void Preview(View view) {
        startActivity(new Intent(this, Preview.class).putExtra("url", getCurrentUrl()));
    }

    public void Review_Us(View view) {
        review_us.showReviewDialog(this);
    }

    /**
     * Prints the loaded preview to a PDF in a new numbered folder under makeFilename(), then
     * offers OK (which may prompt for a review), View File, and Save In Folder, which copies the
     * PDF to a place the user picks.
     */
    public void SAVE_AS_PDF(View view) {

        if (pageLoaded) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String jobName = "Website.pdf";
                PrintDocumentAdapter printAdapter = advancedWebView.createPrintDocumentAdapter(jobName);

                // A4 pages at 600 by 600 dpi with no margins.
                PrintAttributes attributes = new PrintAttributes.Builder()
                        .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                        .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                        .build();

                // count is the number of entries already in the page's dated folder, so the first
                // save goes to subfolder 0, the next to 1, and so on.
                int count = 0;
                File manyfile = new File(AppUtils.getSaveDirectory(this), makeFilename());
                if (manyfile.exists()) {
                    // listFiles returns null if the folder cannot be listed, and requireNonNull
                    // then throws.
                    for (int i = 0; i < Objects.requireNonNull(manyfile.listFiles()).length; i++) {
                        ++count;
                    }
                }
                File f = new File(AppUtils.getSaveDirectory(this) + makeFilename(), String.valueOf(count));
                f.mkdirs();

                PdfPrinter pdfCreator = new PdfPrinter(attributes);
                pdfCreator.print(printAdapter, f, "Website.pdf", new PdfPrinter.Callback() {
                    public void onSuccess(String filePath) {
                        if (!isFinishing()) {
                            try {
                                new AlertDialog.Builder(MainActivity.this)
                                        .setTitle(AppUtils.getString(MainActivity.this, R.string.file_successfully_saved))
                                        .setMessage(AppUtils.getString(MainActivity.this, R.string.save_in_folder) + " " + filePath.replace("/storage/emulated/0", "InternalStorage").replace("/document/raw:", ""))
                                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                            dialog.dismiss();
                                            if (!shownReview) {
                                                if (!review_us.isReviewed(MainActivity.this)) {
                                                    shownReview = true;
                                                    Review_Us(null);
                                                }
                                            }
                                        })
                                        .setNegativeButton(
                                                AppUtils.getString(MainActivity.this, R.string.view_file),
                                                (dialog, which) -> openPdf(filePath, dialog, which))
                                        .setNeutralButton("Save In Folder", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Loads the finished PDF into pendingFile; request
                                                // code 0 later makes onActivityResult look for
                                                // ".pdf" in the chosen path.
                                                pendingFile = readInMemoryFile(new File(filePath));
                                                Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT).setType("application/pdf")
                                                        .addCategory(Intent.CATEGORY_OPENABLE);
                                                // Reuses the text file name with .pdf;
                                                // buildTextFileName also bumps its per-name counter
                                                // each time it is called.
                                                intent.putExtra(Intent.EXTRA_TITLE, buildTextFileName().replace(".txt", ".pdf"));
                                                Toast.makeText(MainActivity.this, "Please Select The Path Where You Want To Save.", Toast.LENGTH_LONG).show();
                                                MainActivity.this.startActivityForResult(intent, 0);
                                            }
                                        }).setCancelable(false).show();
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(getApplicationContext(), String.format("Exception while saving the .PDF file and the exception is %s", e.getMessage()), Toast.LENGTH_LONG).show();
                    }

                    // Opens the PDF through a FileProvider content Uri with read permission
                    // granted; it tries a chooser first, then the plain intent, and only if both
                    // fail closes the dialog with a toast.
                    public void openPdf(String filePath, DialogInterface dialog, int which) {
                        Uri path = FileProvider.getUriForFile(MainActivity.this, "com.dortevia.webpagehtmlsource.provider", new File(filePath));
                        Intent objIntent = new Intent(Intent.ACTION_VIEW);
                        try {
                            objIntent.setDataAndType(path, "application/pdf");
                            objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            objIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            MainActivity.this.startActivity(Intent.createChooser(objIntent, new File(filePath).getName()));
                        } catch (Exception e) {
                            try {
                                MainActivity.this.startActivity(objIntent);
                            } catch (Exception ex) {
                                dialog.dismiss();
                                Toast.makeText(MainActivity.this, "No App Found To Open This File.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
            } else {
                Toast.makeText(this, "Saving As PDF Is Not Supported Below Android 21 Level.", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Saving As PDF Works after Browser has been loaded.", Toast.LENGTH_LONG).show();
        }
    }

    // reads the whole file; returns null if it is missing or cannot be read
    public byte[] readInMemoryFile(File file) {
        byte[] bytes = null;
        if (file.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                // The buffer is sized from the file length taken before reading starts.
                int length = (int) file.length();
                byte[] buffer = new byte[length];
                int offset = 0;
                int read;
                // Loops until the buffer is full or the stream ends: a 10-byte file read as 6 then
                // 4 bytes ends when the third read is asked for 0 bytes and returns 0.
                while ((read = inputStream.read(buffer, offset, length - offset)) > 0) {
                    offset += read;
                }
                // bytes stays null when reading throws, so callers see null both for a missing
                // file and for a read error.
                bytes = buffer;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bytes;
    }

    /**
     * Downloads the current page's HTML in SaveSourceTask and writes it to the app's save folder;
     * an empty URL only shows a toast, and a null URL throws from requireNonNull.
     */
    public void SaveFile(View view) {
        if (!Objects.requireNonNull(getCurrentUrl()).isEmpty()) {
            // SaveSourceTask.onPostExecute writes files on the main thread, so disk writes are
            // allowed for this thread before starting it.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder(StrictMode.getThreadPolicy()).permitDiskWrites().build();
            StrictMode.setThreadPolicy(policy);
            saveLastUrl(getCurrentUrl());
            Snackbar.make(findViewById(R.id.main), "Saving Files", Snackbar.LENGTH_SHORT).show();
            // A String[] is itself an Object[], so it becomes the whole varargs array and the task
            // can cast its parameter back to String[].
            new SaveSourceTask().execute(new String[]{getCurrentUrl()});
        } else {
            Toast.makeText(this, "URL Is Empty", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the address box's text into the preview after URLUtil.guessUrl turns it into a full
     * URL, and saves that URL; onCreate also calls this for the first load.
     */
    public void SaveSettings(View view) {
        progressBar.setVisibility(View.VISIBLE);
        nextStep();
        advancedWebView.loadUrl(URLUtil.guessUrl(String.valueOf(urlInput.getText())));
        saveLastUrl(URLUtil.guessUrl(String.valueOf(urlInput.getText())));
        Toast.makeText(getApplicationContext(), "Saved Settings", Toast.LENGTH_SHORT).show();

    }

    /**
     * Reads the clipboard on a background thread and posts every view change and toast back to the
     * UI thread with runOnUiThread.
     */
    public void SetURLFromClipboard(View view) {
        new Thread(() -> {
            try {
                final ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // An empty clipboard gives a null clip and requireNonNull throws, or getItemAt(0)
                // throws on a clip with no items; both reach the outer catch, which reports that
                // there is no text.
                if (Objects.requireNonNull(clipboard.getPrimaryClip()).getItemAt(0) != null) {
                    try {
                        // Html.fromHtml removes markup from rich clipboard text before guessUrl
                        // completes it into a URL.
                        String url = URLUtil.guessUrl(String.valueOf(Html.fromHtml(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()))));

                        this.runOnUiThread(() -> {
                            try {
                                urlInput.setText("");
                                urlInput.append(url);
                            } catch (Exception e) {
                                Toast.makeText(getApplicationContext(), "Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    } catch (Exception e) {
                        this.runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Error : " + e.getMessage(), Toast.LENGTH_LONG).show());
                    }
                } else {
                    this.runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Clipboard doesn't have any Text", Toast.LENGTH_SHORT).show());
                }
            } catch (Exception e) {
                this.runOnUiThread(() -> Toast.makeText(getApplicationContext(), "Clipboard doesn't have any Text", Toast.LENGTH_SHORT).show());
            }
        }).start();

    }

    /**
     * ShareSourceTask itself checks for an empty URL and reports it with a toast.
     */
    public void ShareFile(View view) {
        new ShareSourceTask().execute(new String[]{getCurrentUrl()});
    }

    public void ShowThemeChangeDialog(View view) {
        ThemeColorChangeActivity.showThemeDialog(this, this);
    }

    public void ViewDownloads(View view) {
        startActivity(new Intent(this, SeeDownloads.class));
    }

    public void ViewSourceCode(View view) {
        startActivity(new Intent(this, SourceCodeViewer.class).putExtra("url", getCurrentUrl()));
    }

    public void WebInspector(View view) {
        startActivity(new Intent(this, WebInspector.class).putExtra("url", getCurrentUrl()));
    }

    /**
     * Codes 0 and 1 come back from the create-document picker: pendingFile is written to the
     * returned Uri, and the success message depends on whether the chosen path contains the
     * expected extension.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Request code 2 is the Settings screen: its extras are applied and no file was picked.
        if (requestCode == 2) {
            if (intent != null) {
                if (intent.getBooleanExtra("Cache", false)) advancedWebView.clearCache(true);
                // Each extra falls back to the current setting, so an extra that is missing leaves
                // that setting as it was.
                advancedWebView.getSettings().setJavaScriptEnabled(intent.getBooleanExtra("Javascript", advancedWebView.getSettings().getJavaScriptEnabled()));
                boolean zoom = intent.getBooleanExtra("Zoom", zoomCheckBox.isChecked());
                zoomCheckBox.setChecked(zoom);
                advancedWebView.getSettings().setBuiltInZoomControls(zoom);
                advancedWebView.getSettings().setSupportZoom(zoom);
            }
            return;
        }
        // A cancelled picker returns no intent or no Uri, and only a toast is shown.
        if (intent == null) {
            Toast.makeText(getApplicationContext(), "File Name And Path Is Not Selected.", Toast.LENGTH_LONG).show();
        } else {
            if (intent.getData() == null) {
                Toast.makeText(getApplicationContext(), "File Name And Path Is Not Selected.", Toast.LENGTH_LONG).show();
            } else {
                // pendingFile is null when the PDF could not be read back from disk.
                if (pendingFile == null) {
                    Toast.makeText(getApplicationContext(), "Error while Parsing source code.", Toast.LENGTH_LONG).show();
                    FirebaseCrashlytics.getInstance().recordException(new Exception("Error while Parsing source code."));
                } else {
                    OutputStream outputDatas = null;
                    try {
                        outputDatas = this.getContentResolver().openOutputStream(intent.getData());
                        if (outputDatas != null) {
                            outputDatas.write(pendingFile);
                            outputDatas.close();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Error : " + e.toString(), Toast.LENGTH_LONG).show();
                        FirebaseCrashlytics.getInstance().recordException(e);
                        // Returning here skips the success dialog when the write fails.
                        return;
                    } finally {
                        try { if (outputDatas != null) outputDatas.close(); } catch (IOException ignored) { }
                    }
                    // Expected extension by request code: 0 is ".pdf", 1 is ".txt"; any other code
                    // keeps ".notFound", which will not usually match a chosen path.
                    String fileName = ".notFound";

                    switch (requestCode) {
                        case 0:
                            fileName = ".pdf";
                            break;
                        case 1:
                            fileName = ".txt";
                            break;
                    }
                    Uri returnUri = intent.getData();
                    if (!isFinishing()) {
                        try {
                            // The dialog appears only if the chosen Uri's path contains the
                            // expected extension, e.g. a document named abc.pdf for code 0;
                            // otherwise a toast appears, and a snackbar too from
                            // SdkLevels.FOLDER_VIEW_MIN up.
                            if (new File(returnUri.getPath()).getPath().toLowerCase().contains(fileName.toLowerCase())) {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                                        .setTitle("File Successfully Saved")
                                        .setMessage("Location : " + new File(returnUri.getPath()).getAbsolutePath().replace("/storage/emulated/0", "InternalStorage").replace("/document/raw:", ""))
                                        .setPositiveButton("OK", (dialog, which) -> {
                                            dialog.dismiss();
                                            nextStep();
                                        })
                                        .setCancelable(false);
                                // The View File button is added only from
                                // SdkLevels.FOLDER_VIEW_MIN up; it asks an app to open the saved
                                // Uri with the directory MIME type.
                                if (Build.VERSION.SDK_INT >= SdkLevels.FOLDER_VIEW_MIN) {
                                    alertDialog.setNegativeButton("View File", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setDataAndType(returnUri, "vnd.android.document/directory");
                                            try {
                                                startActivity(intent);
                                            } catch (Exception e) {
                                                startActivity(Intent.createChooser(intent, "Open folder"));
                                            }
                                        }
                                    });
                                }
                                alertDialog
                                        .show();
                            } else {
                                Toast.makeText(getApplicationContext(), "File Stored Successfully In Your Selected Path.", Toast.LENGTH_LONG).show();
                                if (Build.VERSION.SDK_INT >= SdkLevels.FOLDER_VIEW_MIN) {
                                    final Snackbar snackbar_success = Snackbar.make(findViewById(R.id.main), "Open Stored File.", Snackbar.LENGTH_LONG);
                                    snackbar_success.setAction("Open File", v -> {
                                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                        intent1.setDataAndType(returnUri, "vnd.android.document/directory");
                                        startActivity(Intent.createChooser(intent1, "Open folder"));
                                    });
                                    snackbar_success.show();
                                }
                            }
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            if (previewLayout.getVisibility() == View.VISIBLE) {
                if (advancedWebView.canGoBack()) {
                    advancedWebView.goBack();
                } else {
                    confirmExit();
                }
            } else if (sourceLayout.getVisibility() == View.VISIBLE) {
                if (sourceWebView.canGoBack()) {
                    sourceWebView.goBack();
                } else {
                    confirmExit();
                }
            } else {
                confirmExit();
            }
        } catch (Exception e) {
            AppExit.exit(); // exit
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, ahead of any view inflation.
        ThemeColorChangeActivity.applyThemeToDelegate(this, getDelegate());
        super.onCreate(savedInstanceState);
        // Assigned before the try block so the static cookie helpers have a context even if view
        // setup fails.
        appContext = this;
        try {
            getSharedPreferences("ad", MODE_PRIVATE);
            setContentView(R.layout.activity_main);

            sourceLayout = findViewById(R.id.sourcewebll);
            previewLayout = findViewById(R.id.prevcc);
            settingsLayout = findViewById(R.id.settings);
            progressBar = findViewById(R.id.web1pb);

            MobileAds.initialize(MainActivity.this);

            sourceWebView = findViewById(R.id.sourceweb);
            sourceWebView.getSettings().setJavaScriptEnabled(true);
            // Any WebViewClient makes the source view load links itself instead of handing them to
            // another app.
            sourceWebView.setWebViewClient(new WebViewClient() {
            });


            advancedWebView = findViewById(R.id.previewweb);
            advancedWebView.getSettings().setJavaScriptEnabled(true);

            // Setup of the preview WebView; several settings are set twice, and for cache mode the
            // later LOAD_NO_CACHE call is the one in effect.
            advancedWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            advancedWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            advancedWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            advancedWebView.getSettings().setAppCacheEnabled(true);
            advancedWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            advancedWebView.getSettings().setDomStorageEnabled(true);
            advancedWebView.getSettings().setUseWideViewPort(true);
            advancedWebView.getSettings().setSavePassword(true);
            advancedWebView.getSettings().setSaveFormData(true);
            advancedWebView.getSettings().setEnableSmoothTransition(true);
            advancedWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

            // File access is enabled on both WebViews.
            advancedWebView.getSettings().setAllowFileAccess(true);
            sourceWebView.getSettings().setAllowFileAccess(true);

            advancedWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

            advancedWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);


            getSharedPreferences("open-time", MODE_PRIVATE);

            urlInput = (EditText) findViewById(R.id.editText);
            // Keeps the address box, the source view and the progress bar in step with the
            // preview's page loads.
            advancedWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    pageLoaded = true;
                    // Clears and appends so the box shows the URL after redirects, with the cursor
                    // at the end.
                    urlInput.setText("");
                    urlInput.append(url);
                    // Loads the same URL in the source view as its view-source: form, so the
                    // source tab always matches the preview.
                    sourceWebView.loadUrl("view-source:" + url);


                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    progressBar.setVisibility(View.VISIBLE);
                    pageLoaded = false;

                    // Each page start makes a new five-second timer that copies the preview's
                    // progress into the bar and hides it at 96% or more, or when the five seconds
                    // run out; timers from earlier starts keep running alongside it.
                    new CountDownTimer(5000, 1) {
                        public void onTick(long millisUntilFinished) {
                            progressBar.setProgress(Math.round(advancedWebView.getProgress()));
                            if (96 <= advancedWebView.getProgress()) {
                                progressBar.setVisibility(View.GONE);
                            } else {
                                advancedWebView.getProgress();
                            }
                        }


                        public void onFinish() {
                            progressBar.setVisibility(View.GONE);
                        }

                    }.start();

                    super.onPageStarted(view, url, favicon);
                }
            });

            //Bottom Navigation
            BottomNavigationView bnv = findViewById(R.id.bottomnav);
            // Each tab shows exactly one of the three layouts and hides the other two; returning
            // true marks the item as selected.
            bnv.setOnNavigationItemSelectedListener(item -> {
                switch (item.getItemId()) {
                    case R.id.nav_web1:
                        previewLayout.setVisibility(View.VISIBLE);
                        settingsLayout.setVisibility(View.GONE);
                        sourceLayout.setVisibility(View.GONE);
                        break;
                    case R.id.nav_settings:
                        previewLayout.setVisibility(View.GONE);
                        settingsLayout.setVisibility(View.VISIBLE);
                        sourceLayout.setVisibility(View.GONE);
                        break;
                    case R.id.nav_web2:
                        previewLayout.setVisibility(View.GONE);
                        settingsLayout.setVisibility(View.GONE);
                        sourceLayout.setVisibility(View.VISIBLE);
                        break;
                }
                return true;
            });

            // setSelectedItemId also calls the listener above, so the preview layout is shown at
            // start.
            bnv.setSelectedItemId(R.id.nav_web1);


            // Start URL priority: the launch intent's "url" extra, then the last saved URL, then
            // the built-in default.
            urlInput.append(getIntent().getExtras().getString("url", getSharedPreferences("url", MODE_PRIVATE).getString("url", "https://google.com/")));
            // Loads and saves the start URL; this also calls nextStep and shows the "Saved
            // Settings" toast.
            SaveSettings(urlInput);

            // Captured before any change, so unchecking the desktop box restores the WebView's own
            // user agent.
            String defaultUserAgent = advancedWebView.getSettings().getUserAgentString();
            CheckBox cb = findViewById(R.id.checkbox);
            // Desktop mode: a desktop Firefox user agent plus zoom when checked, the default agent
            // and no zoom when unchecked; zoomCheckBox is assigned below, but the listener only
            // runs on a later click, by which time it is set.
            cb.setOnClickListener(v -> {
                if (cb.isChecked()) {
                    nextStep();
                    advancedWebView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/57.0");
                    advancedWebView.getSettings().setBuiltInZoomControls(true);
                    advancedWebView.getSettings().setSupportZoom(true);
                    zoomCheckBox.setChecked(true);
                } else {
                    advancedWebView.getSettings().setUserAgentString(defaultUserAgent);
                    advancedWebView.getSettings().setBuiltInZoomControls(false);
                    advancedWebView.getSettings().setSupportZoom(false);
                    zoomCheckBox.setChecked(false);
                }
                // Reloading is needed for the new user agent to reach the server.
                advancedWebView.reload();
            });

            zoomCheckBox = (CheckBox) findViewById(R.id.zoom);

            zoomCheckBox.setOnClickListener(v -> {
                if (zoomCheckBox.isChecked()) {
                    advancedWebView.getSettings().setBuiltInZoomControls(true);
                    advancedWebView.getSettings().setSupportZoom(true);
                } else {
                    advancedWebView.getSettings().setBuiltInZoomControls(false);
                    advancedWebView.getSettings().setSupportZoom(false);
                }
            });
            // The launch extra is "zoom" in lower case, unlike the "Zoom" extra used with the
            // Settings screen.
            if (getIntent().getExtras().getBoolean("zoom", false)) {
                advancedWebView.getSettings().setBuiltInZoomControls(true);
                advancedWebView.getSettings().setSupportZoom(true);
                zoomCheckBox.setChecked(true);
            }

            f_2.b().c("MainActivity").a(new RemoteConfigListener(this));
        } catch (Exception e) {
            // A failure whose message mentions "webview" sends the user to the store page for the
            // system WebView package; other failures are shown and reported to Crashlytics.
            if (e.getMessage().contains("webview")) {
                Intent viewIntent =
                        new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"));
                startActivity(viewIntent);
                Toast.makeText(this, "Please Download This App In Order to use this Feature", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "Error : " + e, Toast.LENGTH_LONG).show();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Picks the ad network for the current adStep from its remote config key (FirstTime,
     * SecondTime or ThirdTime), compared in lower case: "google" shows an AdMob interstitial,
     * "unity" starts Unity Ads, and any other value shows nothing; e.g. FirstTime "Google" goes to
     * showInterstitialAd, and if that fails adStep becomes 2 and SecondTime is read next.
     */
    public final void showNextAd() {
        if (remoteConfig != null) {
            switch (adStep) {
                case 1:
                    // The value is read once for the log and again for the switch; a null value
                    // throws from requireNonNull.
                    Log.d("DebugLog", Objects.requireNonNull(c.e.d.o.v.y0.m.a.b(remoteConfig.a("FirstTime").a_5.p.getValue(), String.class)).toLowerCase());
                    switch (Objects.requireNonNull(c.e.d.o.v.y0.m.a.b(remoteConfig.a("FirstTime").a_5.p.getValue(), String.class)).toLowerCase()) {
                        case "google":
                            showInterstitialAd();
                            break;
                        case "unity":
                            initUnityAds();
                            break;
                    }
                    break;
                case 2:
                    Log.d("DebugLog", Objects.requireNonNull(c.e.d.o.v.y0.m.a.b(remoteConfig.a("SecondTime").a_5.p.getValue(), String.class)).toLowerCase());
                    switch (Objects.requireNonNull(c.e.d.o.v.y0.m.a.b(remoteConfig.a("SecondTime").a_5.p.getValue(), String.class)).toLowerCase()) {
                        case "google":
                            showInterstitialAd();
                            break;
                        case "unity":
                            initUnityAds();
                            break;

                    }
                    break;
                case 3:
                    Log.d("DebugLog", Objects.requireNonNull(c.e.d.o.v.y0.m.a.b(remoteConfig.a("ThirdTime").a_5.p.getValue(), String.class)).toLowerCase());
                    switch (Objects.requireNonNull(c.e.d.o.v.y0.m.a.b(remoteConfig.a("ThirdTime").a_5.p.getValue(), String.class)).toLowerCase()) {
                        case "google":
                            showInterstitialAd();
                            break;
                        case "unity":
                            initUnityAds();
                            break;

                    }
                    break;
            }
        }
    }

    public String buildTextFileName() {
        String date = (String) android.text.format.DateFormat.format("dd-MM-yyyy", new java.util.Date().getTime());
        URL url;
        try {
            url = new URL(getCurrentUrl());
            String path = url.getPath();
            path = path.replaceAll("/", "-");
            String name = url.getHost();
            name = name.replaceAll("www.", "");
            name = name + path + date;
            // The counter is read again after apply; the in-memory preferences already hold the
            // new value, so the number matches the one just stored.
            getSharedPreferences("File", MODE_PRIVATE).edit().putInt(name, getSharedPreferences("File", MODE_PRIVATE).getInt(name, 0) + 1).apply();
            return name + "(" + getSharedPreferences("File", MODE_PRIVATE).getInt(name, 0) + ")" + ".txt";

        } catch (Exception e) {
            // When the URL cannot be parsed the name is just the date, with no counter, so
            // repeated saves can propose the same name.
            return date + ".txt";
        }
    }

    /**
     * Fetches the current page's HTML off the main thread and, on the main thread, writes it to
     * Shared_Files/<n>/Source-code.txt under makeFilename() and opens a share chooser for it.
     */
    public class ShareSourceTask extends AsyncTask {
        public String errorMessage;

        @Override
        public Object doInBackground(Object[] urls) {
            String result = null;
            // execute passes the String[] as the parameter array, so index 0 is the URL.
            String urlString = ((String[]) urls)[0]; // URL to call
            if (urlString.isEmpty()) {
                errorMessage = "Error : URL Is Empty";
            } else {

                URL url;
                try {
                    url = new URL(urlString);
                    // Only http and https are fetched; any other scheme leaves result null and
                    // sets "Please Enter A URL".
                    if (url.getProtocol().equals("https") || url.getProtocol().equals("http")) {
                        // The connection is wrapped for Firebase Performance monitoring before the
                        // body is read.
                        HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                        try (InputStream in = urlConnection.getInputStream()) {
                            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                            StringBuilder sb = new StringBuilder();
                            String line;
                            while ((line = reader.readLine()) != null) {
                                // Lines are rejoined with "\n", so original line endings become \n
                                // and the text always ends with a newline.
                                sb.append(line).append("\n");
                            }
                            result = sb.toString();
                            in.close();
                        } finally {
                            urlConnection.disconnect();
                        }
                    } else {
                        errorMessage = "Please Enter A URL";
                    }
                } catch (IOException e) {
                    // An unknown host gets a friendly message and is not reported; other I/O
                    // failures, including a MalformedURLException, are shown with their text and
                    // sent to Crashlytics.
                    if (e.toString().contains("java.net.UnknownHostException")) {
                        errorMessage = "Error : URL Is Invalid. \nURL : " + urlString;
                    } else {
                        errorMessage = "Error : " + e.toString();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(Object result0) {
            String result = (String) result0;
            super.onPostExecute(result);
            // A null result means the fetch failed and errorMessage holds the reason.
            if (result != null) {
                int count = 0;
                // Counts the existing numbered subfolders so each share writes into a new one,
                // starting at 0.
                File manyfile = new File(AppUtils.getSaveDirectory(MainActivity.this), makeFilename() + File.separator + "Shared_Files");
                if (manyfile.exists()) {
                    for (int i = 0; i < Objects.requireNonNull(manyfile.listFiles()).length; i++) {
                        ++count;
                    }
                }
                File f = new File(AppUtils.getSaveDirectory(MainActivity.this) + makeFilename() + File.separator + "Shared_Files", String.valueOf(count));
                f.mkdirs();

                FileOutputStream fileOutputStream = null;
                File file2 = new File(f, "Source-code.txt");
                try {
                    fileOutputStream = new FileOutputStream(file2);
                    try {
                        fileOutputStream.write(result.getBytes());
                        Toast.makeText(getApplicationContext(), "Prepared for Sharing", Toast.LENGTH_LONG).show();
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // Guessed from the ".txt" name, which gives text/plain.
                        shareIntent.setType(URLConnection.guessContentTypeFromName(file2.getName()));
                        // The file is shared as a content Uri from the app's FileProvider
                        // authority.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(MainActivity.this, "com.dortevia.webpagehtmlsource.provider", file2));
                        startActivity(Intent.createChooser(shareIntent, "Share Via"));
                    } catch (IOException e) {
                        Toast.makeText(getApplicationContext(), String.valueOf(e), Toast.LENGTH_LONG).show();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                } catch (FileNotFoundException e) {
                    Log.d("error", String.valueOf(e));
                    FirebaseCrashlytics.getInstance().recordException(e);
                    Toast.makeText(getApplicationContext(), String.valueOf(e), Toast.LENGTH_LONG).show();
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        Toast.makeText(getApplicationContext(), String.valueOf(e), Toast.LENGTH_LONG).show();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            } else {
                Toast.makeText(MainActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the current page's HTML off the main thread, like ShareSourceTask, and on the main
     * thread writes it to a new numbered folder under makeFilename() as both Source-code.txt and
     * Website.html, then shows a dialog to finish, view downloads, or copy the text to a place the
     * user picks.
     */
    public class SaveSourceTask extends AsyncTask {
        public String errorMessage;

        @Override
        public Object doInBackground(Object[] urls) {
            // Unlike ShareSourceTask there is no empty check here, because SaveFile checks before
            // starting the task.
            String urlString = ((String[]) urls)[0];
            String result = null;

            URL url;
            try {
                url = new URL(urlString);
                if (url.getProtocol().equals("https") || url.getProtocol().equals("http")) {
                    HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());

                    try (InputStream in = urlConnection.getInputStream()) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        result = sb.toString();
                        in.close();
                    } finally {
                        urlConnection.disconnect();
                    }
                } else {
                    errorMessage = "Please Enter A URL";
                }
            } catch (IOException e) {

                if (e.toString().contains("java.net.UnknownHostException")) {
                    errorMessage = "Error : URL Is Invalid. \nURL : " + urlString;
                } else {
                    errorMessage = "Error : " + e.toString();
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            return result;
        }

        @Override
        public void onPostExecute(Object result0) {
            // Runs on the main thread, which is why SaveFile allowed disk writes in its StrictMode
            // policy.
            String result = (String) result0;
            super.onPostExecute(result);

            if (result != null) {
                int count = 0;
                File manyfile = new File(AppUtils.getSaveDirectory(MainActivity.this), makeFilename());
                if (manyfile.exists()) {
                    for (int i = 0; i < Objects.requireNonNull(manyfile.listFiles()).length; i++) {
                        ++count;
                    }
                }
                File f = new File(AppUtils.getSaveDirectory(MainActivity.this) + makeFilename(), String.valueOf(count));
                f.mkdirs();

                FileOutputStream fileOutputStream = null;
                File file2 = new File(f, "Source-code.txt");
                try {
                    fileOutputStream = new FileOutputStream(file2);
                    fileOutputStream.write(result.getBytes());
                    // The first stream is closed before the variable is reused for the HTML file;
                    // the finally block closes that second stream.
                    fileOutputStream.close();

                    // The same fetched text is saved again under an .html name.
                    File file = new File(f, "Website.html");
                    fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(result.getBytes());
                    // The dialog is skipped if the activity is finishing, since a dialog cannot be
                    // shown for it then.
                    if (!isFinishing()) {
                        try {
                            new AlertDialog.Builder(MainActivity.this)
                                    .setTitle(AppUtils.getString(MainActivity.this, R.string.file_successfully_saved))
                                    .setMessage(AppUtils.getString(MainActivity.this, R.string.location) + " " + f.getAbsolutePath().replace("/storage/emulated/0", "InternalStorage"))
                                    .setPositiveButton("OK", new SaveDialogOkListener(this))
                                    .setNegativeButton(
                                            AppUtils.getString(MainActivity.this, R.string.view_file),
                                            (dialog, which) -> ViewDownloads(null))
                                    .setNeutralButton(
                                            AppUtils.getString(MainActivity.this, R.string.save_in_folder),
                                            (dialog, which) -> askSavePath(result, dialog, which)).setCancelable(false).show();
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), String.valueOf(e), Toast.LENGTH_LONG).show();
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        Toast.makeText(getApplicationContext(), String.valueOf(e), Toast.LENGTH_LONG).show();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
            } else {
                Toast.makeText(MainActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Copies the fetched text into pendingFile and opens the create-document picker with a
         * suggested .txt name; request code 1 makes onActivityResult write the bytes and look for
         * ".txt" in the chosen path.
         */
        public void askSavePath(String result, DialogInterface dialog, int which) {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            pendingFile = result.getBytes();
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT).setType("text/plain")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_TITLE, buildTextFileName());
            Toast.makeText(MainActivity.this, "Please Select The Path Where You Want To Save.", Toast.LENGTH_LONG).show();
            startActivityForResult(intent, 1);
        }
    }
}
