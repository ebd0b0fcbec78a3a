/*
 * Fetches a page's source on whatever thread runs it, normally the worker that
 * PageSourceActivity.fetchSource starts. The URL is normalised with URLUtil.guessUrl, opened
 * through the activity's redirect-following helper, and read line by line. The text and the final
 * connection URL go to listener.onSourceLoaded, and any exception goes to listener.onError
 * instead. Both callbacks therefore run on the fetching thread, not the UI thread.
 */
package app.download;

import android.webkit.URLUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a page's source off the UI thread and reports it to a listener. */
public final class PageFetchTask implements Runnable {
    public final PageSourceActivity activity;
    public final String url;
    public final PageSourceActivity.SourceListener listener;

    public PageFetchTask(PageSourceActivity activity, String url,
                  PageSourceActivity.SourceListener listener) {
        this.activity = activity;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            URL urlObj = new URL(URLUtil.guessUrl(url));
            connection = activity.openFollowingRedirects(urlObj);
            connection.setInstanceFollowRedirects(true);
            InputStream is = connection.getInputStream();
            BufferedReader r = new BufferedReader(new InputStreamReader(is));
            StringBuilder html = new StringBuilder();
            // readLine strips line terminators, so each line gets "\n" added back, including a
            // last line that had none.
            for (String line; (line = r.readLine()) != null; ) {
                html.append(line).append("\n");
            }
            is.close();
            // connection.getURL() gives the URL of the connection actually read, so the listener
            // receives the post-redirect address.
            listener.onSourceLoaded(html.toString(), connection.getURL().toString());
        } catch (Exception e) {
            listener.onError(e);
        } finally {
            // This runs on success and on failure; connection is still null only if building the
            // URL or opening the connection threw first.
            if (connection != null) connection.disconnect();
        }
    }
}
