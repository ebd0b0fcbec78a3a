/*
 * LaunchCallback that pairs a UriLauncher with the context and URI to open. It only stores these
 * three values and declares no methods of its own.
 */
package app.ads;

import android.content.Context;
import android.net.Uri;

import app.ads3.LaunchCallback;
import app.ads3.UriLauncher;

public final class UriLaunchRequest implements LaunchCallback {
    public final UriLauncher launcher;
    public final Context context;
    public final Uri uri;

    public UriLaunchRequest(UriLauncher launcher, Context context, Uri uri) {
        this.launcher = launcher;
        this.context = context;
        this.uri = uri;
    }
}
