package com.dortevia.webpagehtmlsource.StandaloneActivities;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.text.PrecomputedTextCompat;
import androidx.core.widget.TextViewCompat;

import com.dortevia.webpagehtmlsource.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ads2.BannerManager;
import app.billing.BillingHelper;
import app.billing.EntitlementStore;
import app.download.ActivityRunnable;
import app.download.PageSourceActivity;
import app.ui.handlers.ArrowDownClickListener;
import app.ui.handlers.ArrowUpClickListener;
import app.ui.handlers.BackClickListener;
import app.ui.handlers.SourceTextRunnable;
import app.ui.handlers.KeyboardVisibilityListener;
import app.ui.handlers.MultiStepRunnable;
import app.ui.handlers.MultiTaskRunnable;
import app.ui.handlers.SearchClickListener;
import app.ui.handlers.ShowErrorRunnable;
import config.RemoteConfigHelper;

/**
 * Loads a page's source, finds a text in it case-insensitively, highlights every match and steps
 * through them (search and up are premium features).
 */
public class FindText extends PageSourceActivity implements PageSourceActivity.SourceListener {
    public static int NO_MATCH = -1;
    public EditText pageSourceField, searchField;
    public View searchTool, arrowTools, loadingView, resultView;
    public Dialog progressDialog;
    /**
     * lastQuery must be non-null before moveToMatch runs, because findMatches quotes it and its
     * length sets the selection.
     */
    public String searchTerm, lastQuery, sourceText, searchText;
    public boolean highlightPending, keyboardShown;
    // The number (1..n) of the selected match; 0 means none is selected yet.
    public int matchIndex;
    // Replaced as a whole by findMatches, which the search threads also run.
    public volatile List<Integer> matchPositions = new ArrayList<>();
    /**
     * Built off the UI thread by findMatches and shown by MultiStepRunnable kind 1.
     */
    public CharSequence highlightedSource;

    /**
     * Holds the screen a save result is reported to (FolderOpenClickListener, ErrorToastRunnable).
     */
    public static class SaveResultHandler {
        public final android.app.Activity activity;

        public SaveResultHandler(android.app.Activity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeColorChangeActivity.applySavedTheme(this, getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_text);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        pageSourceField = findViewById(R.id.page_source_field);
        searchField = findViewById(R.id.search_field);
        searchTool = findViewById(R.id.search_tool);
        arrowTools = findViewById(R.id.arrow_tools);
        resultView = findViewById(R.id.result_view);
        findViewById(R.id.search_button).setOnClickListener(new SearchClickListener(this));
        findViewById(R.id.arrow_up).setOnClickListener(new ArrowUpClickListener(this));
        findViewById(R.id.arrow_down).setOnClickListener(new ArrowDownClickListener(this));
        View root = findViewById(R.id.find_text_root);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, root));
        // Kind 1 posts SearchFocusRunnable, so the focus request waits until this setup is done.
        new MultiTaskRunnable(this, 1).run();
        new BannerManager(this, findViewById(R.id.banner_container), null);

        // The loading view is the content of the progress dialog, which closes on load or error.
        loadingView = new ProgressBar(this);
        progressDialog = new Dialog(this);
        progressDialog.setContentView(loadingView);
        // The dialog is shown before the fetch starts, so it is already up whichever callback
        // comes first.
        progressDialog.show();
        fetchSource(getIntent().getStringExtra(getString(R.string.KEY_url)), this);
    }

    /**
     * Runs on the fetch thread: the text is measured here and set on the UI thread.
     */
    @Override
    public final void onSourceLoaded(String pageSource, String baseUrl) {
        sourceText = pageSource;
        // Measuring a large source is slow, so it happens on the fetch thread; the params come
        // from the field so setPrecomputedText accepts them.
        PrecomputedTextCompat precomputed = PrecomputedTextCompat.create(pageSource, TextViewCompat.getTextMetricsParams(pageSourceField));
        runOnUiThread(new SourceTextRunnable(this, precomputed, 0));
        // Posted in this order, so the text is in the field before updateResults closes the
        // dialog.
        runOnUiThread(new ActivityRunnable(this, 2));
    }

    @Override
    public final void onError(Exception exception) {
        runOnUiThread(new ShowErrorRunnable(this, exception));
    }

    /**
     * The source is in the field (ActivityRunnable kind 2): the loading dialog closes.
     */
    public final void updateResults(String source, String query) {
        // A finishing screen is skipped so its closing window is not touched.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing())
            progressDialog.dismiss();
    }

    /**
     * Premium features are open to upgraded users, or to all when remote config allows it;
     * otherwise the upgrade sheet is offered.
     */
    public final boolean checkPremiumAccess() {
        // Either the stored upgrade or the remote flag is enough; the sheet appears only when both
        // are false.
        if (EntitlementStore.isUpgraded(this) || RemoteConfigHelper.remoteConfig.get().getBoolean("AllowPremiumFeaturesWithoutPremium"))
            return true;
        BillingHelper.showUpgradeDialog(getSupportFragmentManager(), this);
        return false;
    }

    /**
     * Collects the start of every case-insensitive match of the query. With highlight set, the
     * source is shown again with each match marked (MultiStepRunnable kind 1).
     */
    public final void findMatches(EditText field, String query, boolean highlight) {
        String text = field.getText().toString();
        // Pattern.quote makes the query literal, so "a.b" matches only that text and not "axb". An
        // empty query matches at every offset from 0 to the length.
        Matcher matcher = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE).matcher(text);
        List<Integer> positions = new ArrayList<>();
        SpannableString highlighted = highlight ? new SpannableString(text) : null;
        while (matcher.find()) {
            // Matches do not overlap: searching "aa" in "aaa" finds only offset 0.
            positions.add(matcher.start());
            if (highlight) {
                highlighted.setSpan(new BackgroundColorSpan(Color.YELLOW), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                highlighted.setSpan(new ForegroundColorSpan(Color.BLACK), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The list is swapped whole, never filled in place, so a reader of the volatile field sees
        // either the old list or the new one.
        matchPositions = positions;
        if (highlight) {
            highlightedSource = highlighted;
            runOnUiThread(new MultiStepRunnable(this, 1));
        }
    }

    /**
     * Selects the previous (up) or next match, wrapping around, and scrolls to it.
     */
    public final void moveToMatch(boolean up) {
        // Read once into a local, so a concurrent swap cannot change the list partway through.
        List<Integer> positions = matchPositions;
        // The arrows empty the list and rebuild it on a thread; until that is done, it is built here.
        if (positions.isEmpty()) {
            findMatches(pageSourceField, lastQuery, false);
            positions = matchPositions;
        }
        int count = positions.size();
        // With no match, matchIndex keeps its value.
        if (count == 0) return;
        // Wraps around: up from 1 (or 0) goes to count, and down from count goes to 1. With 3
        // matches, down runs 1, 2, 3, 1.
        if (up) matchIndex = matchIndex <= 1 ? count : matchIndex - 1;
        else matchIndex = matchIndex >= count ? 1 : matchIndex + 1;
        int start = positions.get(matchIndex - 1);
        pageSourceField.requestFocus();
        // The match is taken to span lastQuery.length() characters; the end is clamped in case the
        // text is now shorter.
        pageSourceField.setSelection(start, Math.min(start + lastQuery.length(), pageSourceField.length()));
        Layout layout = pageSourceField.getLayout();
        // getLayout is null before the field's first layout; in that case only the selection
        // moves.
        if (layout != null) {
            // The scroll target is the field's top inside the scroll view plus the top of the line
            // holding the match.
            findViewById(R.id.source_scroll).scrollTo(0, pageSourceField.getTop() + layout.getLineTop(layout.getLineForOffset(start)));
        }
    }
}
