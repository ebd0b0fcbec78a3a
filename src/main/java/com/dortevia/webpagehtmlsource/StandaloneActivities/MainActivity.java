/*
 * Loads a typed URL into a preview WebView. Each time a page finishes there, it loads the same URL
 * with a view-source: prefix into a second WebView and copies the URL back into the text field.
 * The activity and both WebViews sit in static fields, so the static cookie helpers can act on the
 * preview's current URL from other screens. The View-taking methods open other screens with the
 * current URL, show a JavaScript dialog, or start Settings, whose reply updates cache, JavaScript
 * and zoom.
 */
package com.dortevia.webpagehtmlsource.StandaloneActivities;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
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

import app.ui.handlers.ClipboardUrlTask;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.download.PageSourceActivity;
import app.download.FileSaveHelper;
import app.download.DialogRunnable;
import app.download.ActivityRunnable;
import app.download.UserAgentToggle;

import app.navigation.BottomNavSelectionListener;

import com.dortevia.webpagehtmlsource.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

import app.ads2.AdsHelper;
import app.ads2.BannerManager;

import app.ui.handlers.DismissDialogListener;
import app.ui.handlers.ClearEvaluationListener;
import app.ui.handlers.EvaluateScriptListener;
import app.ui.handlers.CookieSetCallback;
import app.ui.handlers.ViewActionClickListener;

import im.delight.android.webview.AdvancedWebView;

import java.util.Arrays;
import java.util.Objects;

public class MainActivity extends PageSourceActivity {
    /**
     * Set in onCreate. The static cookie helpers use it for toasts and CookieSyncManager, so
     * onCreate must have run first.
     */
    public static MainActivity instance;
    /**
     * Starts at 1 and grows on each SaveSettings call. It lives in the instance, so it restarts
     * when the activity is recreated.
     */
    public int launchCount = 1;
    public boolean backPressedOnce = false;
    public static WebView sourceWebView; public static AdvancedWebView previewWebView;
    public LinearLayout sourceWebLayout; public ConstraintLayout previewLayout; public LinearLayout settingsLayout;
    public ProgressBar progressBar;
    public EditText urlEditText;
    public CheckBox zoomCheckBox;
    /**
     * urlEditText must be found before initWebViews appends the URL extra to it. initWebViews must
     * run before SaveSettings loads that text. Started without extras, initZoom's requireNonNull
     * throws a NullPointerException with a null message, so the catch takes the
     * toast-and-Crashlytics branch.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate and outside the try, so the catch below does not handle
        // a failure here.
        ThemeColorChangeActivity.applySavedTheme(this, getDelegate());
        try {
            super.onCreate(savedInstanceState);
            instance = this;
            setContentView(R.layout.activity_main);
            sourceWebLayout = findViewById(R.id.sourcewebll); previewLayout= findViewById(R.id.prevcc); settingsLayout = findViewById(R.id.settings);
            progressBar = findViewById(R.id.web1pb); urlEditText = findViewById(R.id.editText); initWebViews();
            BottomNavigationView bottomNavigationView = findViewById(R.id.bottomnav);
            bottomNavigationView.setOnItemSelectedListener(new BottomNavSelectionListener(this));
            bottomNavigationView.setSelectedItemId(R.id.nav_web1);
            // This first SaveSettings loads whatever the field holds and makes launchCount 2. The
            // user agent is read before the checkbox can change it.
            SaveSettings(urlEditText); final String oldUserAgent = previewWebView.getSettings().getUserAgentString();
            CheckBox checkBox = findViewById(R.id.checkbox); checkBox.setOnClickListener(new UserAgentToggle(this, checkBox, oldUserAgent));
            // Exceptions whose message mentions "webview" send the user to the store page for the
            // system WebView. Anything else is shown in a toast and passed to Crashlytics.
            initZoom(); new BannerManager(this, findViewById(R.id.Adviewll1),null); new BannerManager(this, findViewById(R.id.Adviewll2),null); new BannerManager(this, findViewById(R.id.Adviewll3), null);
        } catch (Exception e) {String msg = e.getMessage();if(msg != null && msg.contains("webview")){startActivity(new Intent(android.content.Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview"))); Toast.makeText(this,"Please Download This App In Order to use this Feature", Toast.LENGTH_LONG).show();} else {Toast.makeText(this,"Error : "+e, Toast.LENGTH_LONG).show();FirebaseCrashlytics.getInstance().recordException(e);}}
    }

    /**
     * The source view gets JavaScript, file access and an empty WebViewClient, so its links open
     * inside it. The preview also gets DOM storage, a wide viewport, saved form data and a client
     * that drives the source view and the progress bar.
     */
    @SuppressLint("SetJavaScriptEnabled") public final void initWebViews() {
        sourceWebView = findViewById(R.id.sourceweb); WebSettings sourceWebSettings = sourceWebView.getSettings();
        sourceWebSettings.setJavaScriptEnabled(true); sourceWebView.setWebViewClient(new SourceWebViewClient());
        previewWebView = findViewById(R.id.previewweb); WebSettings previewWebSettings = previewWebView.getSettings(); previewWebSettings.setJavaScriptEnabled(true);
        previewWebView.setLayerType(View.LAYER_TYPE_HARDWARE,null);previewWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        previewWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); previewWebView.getSettings().setDomStorageEnabled(true);
        previewWebView.getSettings().setUseWideViewPort(true); previewWebView.getSettings().setSaveFormData(true);
        previewWebView.getSettings().setAllowFileAccess(true); sourceWebView.getSettings().setAllowFileAccess(true);
        // This replaces the LOAD_CACHE_ELSE_NETWORK mode set above, so the preview runs with
        // LOAD_NO_CACHE.
        previewWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); previewWebView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        previewWebView.setWebViewClient(new WebViewClient(){
            @Override
            public final void onPageFinished(WebView view, String url) {
                // Clearing then appending replaces the whole field with the URL the preview
                // reports, which can differ from the typed one after a redirect.
                urlEditText.setText(""); urlEditText.append(url); //set the Text of EditText as current url
                // Each finished preview page makes the source view fetch that URL again on its
                // own.
                sourceWebView.loadUrl("view-source:"+url); //load the source code into the source code viewer
                super.onPageFinished(view, url);}
            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {progressBar.setVisibility(View.VISIBLE);
                // The timer polls the preview's progress (0 to 100) as often as the main thread
                // allows, for up to 5000 ms. It hides the bar at 96 or when time runs out, so a
                // page still at 40% after five seconds loses its bar. Each started page starts
                // another timer.
                new CountDownTimer(5000, 1) {
                    @Override public final void onTick(long millisUntilFinished) {progressBar.setProgress(Math.round(previewWebView.getProgress()));int progress = previewWebView.getProgress(); if(96<=progress){progressBar.setVisibility(View.GONE);}} @Override public final void onFinish() {progressBar.setVisibility(View.GONE);}}.start();super.onPageStarted(view, url, favicon);}});
        // With extras, the KEY_url extra is appended to the field's existing text, or
        // FileSaveHelper.getSavedUrl when that key is absent. Without extras, the field keeps its
        // layout text.
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            urlEditText.append(extras.getString(getString(R.string.KEY_url), FileSaveHelper.getSavedUrl(this)));
        }
    }

    /**
     * At 3 it preloads an interstitial, and at 4 it shows the review prompt if
     * ReviewUs.shouldAskForReview allows. Since onCreate already makes the count 2, the next two
     * loads reach 3 and 4, and later loads do neither.
     */
    public final void trackLaunchAndPrompt() {
        Log.d("DebugLog", String.valueOf(launchCount)); launchCount++; if(launchCount == 3){AdsHelper.preloadInterstitial(this);} else if(launchCount == 4 && ReviewUs.shouldAskForReview(this)){ReviewUs.launch(this);}
    }

    /**
     * The preferences file name and the key are both the KEY_url string. apply writes in the
     * background.
     */
    public final void saveUrl(String url) {getSharedPreferences(getString(R.string.KEY_url), MODE_PRIVATE).edit().putString(getString(R.string.KEY_url), url).apply();}

    /**
     * WebView.getUrl returns null before any page has loaded. SaveFile checks for this; the other
     * callers pass the value on as is.
     */
    public final String getCurrentUrl() {return previewWebView.getUrl();}

    /**
     * When KEY_zoom is true, zoom controls and zoom support are turned on and the box is ticked.
     * When it is false or absent, the zoom settings stay unchanged.
     */
    public final void initZoom() {
        zoomCheckBox = findViewById(R.id.zoom); Bundle extras=getIntent().getExtras();
        Objects.requireNonNull(extras);boolean autoZoom = extras.getBoolean(getString(R.string.KEY_zoom),false);
        if(autoZoom){previewWebView.getSettings().setBuiltInZoomControls(true); previewWebView.getSettings().setSupportZoom(true); zoomCheckBox.setChecked(true);}
        zoomCheckBox.setOnClickListener(new ViewActionClickListener(this, 0));
    }

    /**
     * Clears the preview's cache and all cookies. On newer APIs the toast can appear before the
     * asynchronous removal ends. Older APIs remove persistent and session cookies between
     * startSync and stopSync, then call sync.
     */
    public static void clearCookies(Context context) {
        previewWebView.clearCache(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The removal is asynchronous, so the Cookies screen text is refreshed once it is
            // done, and then shows the no_cookies_found text.
            CookieManager.getInstance().removeAllCookies(removed -> Cookies.setCookieText(MainActivity.getCookies(context)));
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(instance);
            cookieSyncMngr.startSync();
            CookieManager cookieManager =  CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
        Toast.makeText(instance,instance.getString(R.string.cookies_cleared), Toast.LENGTH_SHORT).show();
    }

    /**
     * Every stored cookie is removed first, so the list replaces the cookies rather than adding to
     * them. Splitting "a=1; b=2" gives "a=1" and " b=2", and the second keeps its leading space.
     * On newer APIs the pairs go to CookieSetCallback, which runs when removal is done.
     */
    public static void addCookies(String cookieList, Context context) {
        String[] cookiePairs = cookieList.split(";");
        Log.d("DebugLog", Arrays.toString(cookiePairs));
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
            CookieManager.getInstance().flush(); CookieManager cookieManager =  CookieManager.getInstance();
            cookieManager.removeAllCookies(new CookieSetCallback(cookiePairs, context));
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(instance);
            cookieSyncMngr.startSync();
            CookieManager cookieManager =  CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
            for (String s : cookiePairs) {
                // Each pair is set for the preview's current URL, so the cookies attach to that
                // page.
                CookieManager.getInstance().setCookie(previewWebView.getUrl(), s);
            }
            Toast.makeText(instance,"Cookies Added", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the no_cookies_found text when there is no preview view or no cookie for its URL. An
     * empty cookie string is returned as is, while OpenCookieSettings turns it into the
     * placeholder.
     */
    public static String getCookies(Context context){
        if(previewWebView == null){return context.getResources().getString(R.string.no_cookies_found);}
        String cookieValue = CookieManager.getInstance().getCookie(previewWebView.getUrl()); if(cookieValue != null){return  cookieValue;}else{return context.getResources().getString(R.string.no_cookies_found);}}

    /**
     * Enabling allows third-party cookies only for the preview, on API 21 and above. Disabling
     * turns them off for both views, then calls clearCookies, which also clears the preview cache
     * and shows a second toast.
     */
    public static void setCookiesEnabled(boolean isEnabled, Context context) {
        if (isEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptCookie(true);
                previewWebView.setThirdPartyCookiesEnabled(true);
                CookieManager.getInstance().setAcceptThirdPartyCookies(previewWebView, true);
            } else {
                CookieManager.getInstance().setAcceptCookie(true);
            }
            Toast.makeText(instance, "Cookies Will Be Stored", Toast.LENGTH_SHORT).show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptCookie(false);
                CookieManager.getInstance().setAcceptThirdPartyCookies(previewWebView, false);
                CookieManager.getInstance().setAcceptThirdPartyCookies(sourceWebView, false);
            } else{
                CookieManager.getInstance().setAcceptCookie(false);
            }
            Toast.makeText(instance, "Cookies Will No Longer Be Stored", Toast.LENGTH_SHORT).show();
            clearCookies(context);
        }
    }

    /**
     * Registering in a field initializer happens before the activity starts, as the result API
     * requires. Cache, Javascript and Zoom are each applied only when the reply carries them, and
     * a cancelled or empty result changes nothing.
     */
    public final ActivityResultLauncher<Intent> settingsResultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        new ActivityResultCallback<ActivityResult>() {
            @Override
            public final void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == Activity.RESULT_OK && (result.getData() != null)) {
                    Intent data = result.getData();
                    if(data.hasExtra("Cache")){
                        boolean cache = data.getBooleanExtra("Cache", CookieManager.getInstance().acceptCookie());
                        if(cache){previewWebView.clearCache(true);}
                    }
                    if(data.hasExtra("Javascript")){
                        boolean javascript = data.getBooleanExtra("Javascript", previewWebView.getSettings().getJavaScriptEnabled());
                        previewWebView.getSettings().setJavaScriptEnabled(javascript);
                        sourceWebView.getSettings().setJavaScriptEnabled(javascript);
                    }
                    if(data.hasExtra("Zoom")){
                        boolean zoom = data.getBooleanExtra("Zoom", zoomCheckBox.isChecked());
                        zoomCheckBox.setChecked(zoom);
                        // setChecked fires no click listener, so the zoom settings are applied here.
                        previewWebView.getSettings().setBuiltInZoomControls(zoom);
                        previewWebView.getSettings().setSupportZoom(zoom);
                    }
                }
            }
        }
    );

    /**
     * The dialog is built once and kept, so text typed in it survives between openings. The sample
     * function is inserted only when it is created.
     */
    public Dialog evaluateJsDialog;
    public void EvaluateJS(View v) {
        if(evaluateJsDialog == null) {
            evaluateJsDialog = new Dialog(this); evaluateJsDialog.setContentView(R.layout.dialog_evaluate_js);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window = evaluateJsDialog.getWindow(); Objects.requireNonNull(window); layoutParams.copyFrom((window).getAttributes());
            // Copies the window's attributes and widens only the width. requireNonNull throws if
            // the dialog has no window.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT; evaluateJsDialog.getWindow().setAttributes(layoutParams);
            Button closeButton = evaluateJsDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_CLOSE_button);
            closeButton.setOnClickListener(new DismissDialogListener(this));
            EditText editText = evaluateJsDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_edittext);
            Button clearButton = evaluateJsDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_CLEAR_button);
            clearButton.setOnClickListener(new ClearEvaluationListener(this, editText)); editText.append("(function() { return \"this\"; })();"); //Evaluate JS
        }
        ((TextView) evaluateJsDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_headline)).setText(R.string.evaluate_javascript);
        EditText et = evaluateJsDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_edittext);
        Button evaluateButton = evaluateJsDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_COPY_button); evaluateButton.setText(R.string.Evaluate);
        evaluateButton.setOnClickListener(new EvaluateScriptListener(this, et));
        evaluateJsDialog.show();
    }

    public void FindText(View v) {
        startActivity(new Intent(this, FindText.class).putExtra(getString(R.string.KEY_url), getCurrentUrl()));
    }

    /**
     * Sends the current zoom and JavaScript state but no Cache extra. settingsResultLauncher
     * applies the reply.
     */
    public void More_settings(View v) {
        settingsResultLauncher.launch(
            new Intent(this, Settings.class).putExtra("Zoom", zoomCheckBox.isChecked()).
            putExtra("Javascript", previewWebView.getSettings().getJavaScriptEnabled())
        );
    }

    /**
     * A null or empty cookie string opens Cookies with the no_cookies_found text. Any exception is
     * shown in a toast and recorded.
     */
    public void OpenCookieSettings(View v) {
        try {
            String cookieValue = CookieManager.getInstance().getCookie(getCurrentUrl());
            if (cookieValue != null) {
                if (!cookieValue.equals("")) {
                    startActivity(new Intent(this, Cookies.class).putExtra("text", cookieValue));
                    Log.d("DebugLog", cookieValue);
                } else {
                    String noCookiesFoundStr = getResources().getString(R.string.no_cookies_found);
                    startActivity(new Intent(this, Cookies.class).putExtra("text", noCookiesFoundStr));}
            } else {String noCookiesFoundStr = getResources().getString(R.string.no_cookies_found); startActivity(new Intent(this, Cookies.class).putExtra("text", noCookiesFoundStr));}
        } catch (Exception e) {Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show(); FirebaseCrashlytics.getInstance().recordException(e);}
    }

    public void Preview(View v) {startActivity(new Intent(this, Preview.class).putExtra(getString(R.string.KEY_url), getCurrentUrl()));}

    public void ReviewUS(View v) {ReviewUs.launch(this);}

    public void SAVE_AS_PDF(View view) {new PdfSaver().save(previewWebView);}

    /**
     * Needs a non-empty current page URL. It saves that URL, not the field's text, then passes it
     * to TextSaver.
     */
    public void SaveFile(View v) {
        if (TextUtils.isEmpty(getCurrentUrl())) {Toast.makeText(this, getString(R.string.url_is_empty), Toast.LENGTH_LONG).show();}else {
            saveUrl(getCurrentUrl());
            Snackbar.make(findViewById(R.id.main), getString(R.string.saving_file), Snackbar.LENGTH_SHORT).show();
            new TextSaver().save(getCurrentUrl());
        }
    }

    public void SaveSettings(View v) {progressBar.setVisibility(View.VISIBLE); trackLaunchAndPrompt();
        previewWebView.loadUrl(URLUtil.guessUrl(String.valueOf(urlEditText.getText())));
        saveUrl(URLUtil.guessUrl(String.valueOf(urlEditText.getText()))); Toast.makeText(getApplicationContext(), getString(R.string.saved_settings), Toast.LENGTH_SHORT).show();
    }

    public void SetURLFromClipboard(View v) {
        new Thread(new ClipboardUrlTask(this)).start();
    }

    public void ShareFile(View view) {
        new SharingHandler().share(getCurrentUrl());
    }

    public void ShowThemeChangeDialog(View view) {
        ThemeColorChangeActivity.showThemeDialog(this,this);
    }

    public void ViewDownloads(View v) {startActivity(new Intent(this, SeeDownloads.class));}

    public void ViewSourceCode(View v) {startActivity(new Intent(this, SourceCodeViewer.class).putExtra(getString(R.string.KEY_url), getCurrentUrl()));}

    public void WebInspector(View v) {startActivity(new Intent(this, WebInspector.class).putExtra(getString(R.string.KEY_url), getCurrentUrl()));}

    /**
     * Goes back in the preview first, then in the source view, each only when its layout is
     * visible and it has history. Otherwise the double press decides, and any exception falls back
     * to the default back.
     */
    @Override
    final public void onBackPressed() {
        try {
            if(previewLayout.getVisibility() == View.VISIBLE && previewWebView.canGoBack()){previewWebView.goBack();}
            else if(sourceWebLayout.getVisibility() == View.VISIBLE && sourceWebView.canGoBack()){sourceWebView.goBack();}
            else {doubleBackPressToExit();}
        } catch (Exception e){
            super.onBackPressed();
        }
    }

    public final void doubleBackPressToExit() {
        // The URL is saved on every back press that reaches here and does not exit. After 2
        // seconds ActivityRunnable runs, and the next press within that window exits.
        if (backPressedOnce) {super.onBackPressed(); return;} saveUrl(urlEditText.getText().toString()); backPressedOnce = true;
        Toast.makeText(this, "Please click Back again to Go Back", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new ActivityRunnable(this, 3), 2000);
    }

    /**
     * DialogRunnable is passed to AdsHelper.showInterstitial instead of running here, so AdsHelper
     * decides when it runs.
     */
    public void EditCode (View v){
        AdsHelper.showInterstitial(this, new DialogRunnable(this, 2));
    }

}
