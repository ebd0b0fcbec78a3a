/*
 * On a request error, logs the failed URL with the error text, then completes the ResponseCallback
 * with null so waiting code gets null instead of an exception.
 */
package app.ads;

import app.ads3.AdLogger;
import app.ads3.RequestError;
import app.ads3.RequestErrorListener;

public final class UrlLoadErrorListener implements RequestErrorListener {

    public final String url;
    public final ResponseCallback callback;


    public UrlLoadErrorListener(String url, ResponseCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void onRequestError(RequestError error) {
        AdLogger.zzj("Failed to load URL: " + this.url + "\n" + error.toString());
        this.callback.complete(null);
    }
}
