/*
 * Runs on a worker thread and takes the first clipboard item's text. It turns that text from HTML
 * into plain text, normalises it with URLUtil.guessUrl and hands the result to MiscRunnable kind 1
 * on the UI thread. Every failure reaches the user through toasts posted by the toast helper,
 * since this thread cannot touch views.
 */
package app.ui.handlers;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;

import app.ads2.MiscRunnable;

import java.util.Objects;

/**
 * Thread body of MainActivity.SetURLFromClipboard: reads the clipboard off the UI thread and posts
 * the URL into the URL field (MiscRunnable kind 1).
 */
public final class ClipboardUrlTask implements Runnable {
    public final MainActivity activity;

    public ClipboardUrlTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final MainActivity activity = this.activity;
        try {
            final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // With no primary clip, requireNonNull throws; an empty clip throws from getItemAt.
            // Both land in the outer catch and give the no-text toast.
            if (Objects.requireNonNull(clipboard.getPrimaryClip()).getItemAt(0) != null) {
                try {
                    // Html.fromHtml drops tags and decodes entities such as &amp; before guessUrl
                    // adds a missing scheme.
                    String url = URLUtil.guessUrl(String.valueOf(Html.fromHtml(String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText()))));
                    activity.runOnUiThread(new MiscRunnable(activity, url, 1));
                } catch (final Exception e) {
                    // A parsing failure shows the exception message, and for longer than the
                    // no-text case.
                    toast(activity, "Error : " + e.getMessage(), Toast.LENGTH_LONG);
                }
            } else {
                toast(activity, "Clipboard doesn't have any Text", Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            toast(activity, "Clipboard doesn't have any Text", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Posts to the UI thread because callers run on the worker thread; the toast is built on the
     * application context.
     */
    private static void toast(final MainActivity activity, final String text, final int duration) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity.getApplicationContext(), text, duration).show();
            }
        });
    }
}
