/*
 * Loads the KEY_url page in a WebView and adds inspection tools around it. Every resource URL the
 * WebView loads is appended to a list in the START drawer, and every JavaScript console message is
 * appended to a text log in the END drawer. The touch inspector is a script injected from the
 * menu; it calls back through two JavaScript interfaces, and their calls are posted to the UI
 * thread. Toolbar search loads a guessed URL, and the menu opens the drawers, shows the title, URL
 * and cookies, copies the URL or asks before clearing.
 */
package com.dortevia.webpagehtmlsource.StandaloneActivities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dortevia.webpagehtmlsource.R;

import java.util.ArrayList;
import java.util.List;

import app.download.PageSourceActivity;
import app.download.UiTask;
import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ConsoleKeyListener;
import app.ui.handlers.CopyToClipboardLongClickListener;
import app.ui.handlers.DialogActionListener;
import app.ui.handlers.DismissButtonListener;
import app.ui.handlers.ShowCookiesListener;
import app.ui.handlers.ShowSourceDialogRunnable;
import app.ui.handlers.WebInspectorItemClickListener;
import app.ui.handlers.WindowInsetsListener;

/**
 * The page in a WebView with a JavaScript console, the list of requested URLs (START drawer), the
 * console log (END drawer) and a touch inspector that edits the touched element's HTML.
 */
public class WebInspector extends PageSourceActivity implements SearchView.OnQueryTextListener {
    /**
     * Injected on demand. While on, a tap sends the element's parent HTML and its own HTML to
     * SourceBridge; window.ganti / window.gantiparent replace them.
     */
    public static final String INSPECTOR_SCRIPT = "(function(){if(window.ganti)return;var on=false,el;"
            + "window.toggleInspector=function(){on=!on;InspectorTask.report(String(on));};"
            + "document.addEventListener('click',function(e){if(!on)return;e.preventDefault();e.stopPropagation();"
            + "el=e.target;SourceBridge.show(el.parentNode.outerHTML||'',el.outerHTML);},true);"
            + "window.ganti=function(h){el.outerHTML=h;};"
            + "window.gantiparent=function(h){el.parentNode.outerHTML=h;};})();";

    public WebView webView;
    public EditText consoleInput;
    public SearchView searchView;
    /** The console log (END drawer). */
    public TextView logView;
    public DrawerLayout drawerLayout;
    /**
     * This list backs listAdapter directly, so adding to it and calling notifyDataSetChanged is
     * all it takes to show a new URL. Entries are never deduplicated, so a resource loaded twice
     * appears twice.
     */
    public List<String> requestedUrls = new ArrayList<>();
    public ArrayAdapter<String> listAdapter;

    /** Told by the page script whether the touch inspector is on. */
    public final class InspectorTask {
        /**
         * Lets handlers built from this inner object reach the activity.
         */
        public final WebInspector owner = WebInspector.this;

        @JavascriptInterface
        public void report(String state) {
            // JavaScript interface calls arrive on a WebView background thread, so the state is
            // handed to the UI thread before any view is touched.
            runOnUiThread(new UiTask(this, state, 1));
        }
    }

    /** Receives the touched element's parent HTML and its own HTML from the page script. */
    public final class SourceBridge {
        public final WebInspector inspector = WebInspector.this;

        @JavascriptInterface
        public void show(String parent, String html) {
            // The same thread rule applies as in report: the parent's HTML and the element's HTML
            // go to the dialog runnable on the UI thread.
            runOnUiThread(new ShowSourceDialogRunnable(this, parent, html));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeColorChangeActivity.applySavedTheme(this, getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_inspector);
        setSupportActionBar(findViewById(R.id.toolbar));

        drawerLayout = findViewById(R.id.drawerLayout);
        logView = findViewById(R.id.logView);
        consoleInput = findViewById(R.id.consoleInput);
        consoleInput.setOnKeyListener(new ConsoleKeyListener(this));

        ListView requestList = findViewById(R.id.requestList);
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, requestedUrls);
        requestList.setAdapter(listAdapter);
        requestList.setOnItemClickListener(new WebInspectorItemClickListener(this));
        requestList.setOnItemLongClickListener(new CopyToClipboardLongClickListener(this));
        requestList.setOnApplyWindowInsetsListener(WindowInsetsListener.INSTANCE);
        findViewById(R.id.logDrawer).setOnApplyWindowInsetsListener(WindowInsetsListener.INSTANCE);

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // These names are the globals the injected script calls (InspectorTask.report and
        // SourceBridge.show), so the two must match.
        webView.addJavascriptInterface(new InspectorTask(), "InspectorTask");
        webView.addJavascriptInterface(new SourceBridge(), "SourceBridge");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new page starts without the inspector script.
                hideInspector(findViewById(R.id.touchInspector_image), findViewById(R.id.touchInspector_text));
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // Called for every resource the page requests, including images and scripts, not
                // only for page navigations.
                requestedUrls.add(url);
                listAdapter.notifyDataSetChanged();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage message) {
                logView.append(message.message() + "\n");
                // Returning true marks the message as handled, so the WebView does not also log it
                // in its default way.
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra(getString(R.string.KEY_url)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web_inspector, menu);
        // Kept in a field because onQueryTextSubmit clears its focus.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnSearchClickListener(new ActionClickListener(this, 1));
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_touch_inspector) {
            // Example: the first tap injects the script with on=false, then toggleInspector flips
            // it to true and reports "true". On the second tap the window.ganti guard returns
            // early, so no second click listener is added, and the toggle reports "false".
            webView.evaluateJavascript(INSPECTOR_SCRIPT + "toggleInspector();", null);
        } else if (id == R.id.action_requests) {
            drawerLayout.openDrawer(GravityCompat.START);
        } else if (id == R.id.action_logs) {
            drawerLayout.openDrawer(GravityCompat.END);
        } else if (id == R.id.action_page_info) {
            // The title and URL are read from the WebView when the item is chosen, and the Cookies
            // button's listener is given the CookieManager instance.
            new AlertDialog.Builder(this).setTitle(webView.getTitle()).setMessage(webView.getUrl())
                    .setPositiveButton("Cookies", new ShowCookiesListener(this, CookieManager.getInstance()))
                    .setNegativeButton(R.string.close, null).show();
        } else if (id == R.id.action_copy_url) {
            copyToClipboard(webView.getUrl());
            Toast.makeText(this, getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT).show();
        } else if (id == R.id.action_clear) {
            new AlertDialog.Builder(this).setTitle("Clear").setMessage("Clear the open list?")
                    .setPositiveButton("Yes", new DialogActionListener(this, 1))
                    .setNegativeButton("No", DismissButtonListener.INSTANCE).show();
        } else {
            // Items not matched above go to the superclass; every matched item falls through to
            // return true, which marks the selection as consumed.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        webView.loadUrl(URLUtil.guessUrl(query));
        searchView.clearFocus();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves the SearchView to its default handling; typing alone loads
        // nothing.
        return false;
    }

    public void copyToClipboard(String text) {
        ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("URL", text));
    }

    /**
     * A null value, as for a page without cookies, shows the no_cookies_found text instead.
     */
    public void showCookies(String cookies) {
        new AlertDialog.Builder(this).setTitle("Cookies")
                .setMessage(cookies != null ? cookies : getString(R.string.no_cookies_found))
                .setPositiveButton(R.string.close, null).show();
    }

    /**
     * The touch inspector indicator is an image and a text that are shown or hidden together.
     */
    public void showInspector(ImageView image, TextView text) {
        image.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);
    }

    public void hideInspector(ImageView image, TextView text) {
        image.setVisibility(View.GONE);
        text.setVisibility(View.GONE);
    }
}
