/*
 * Stores preloaded signal JSON on a SignalSource when it arrives, but only if the JSON is non-null
 * and the SIGNAL_JSON_ENABLED flag reads true.
 */
package app.ads3;

import com.google.android.gms.ads.internal.client.zzba;

import org.json.JSONObject;

public final class SignalJsonSetter implements SignalJsonListener {
    public final SignalSource signalSource;

    public SignalJsonSetter(SignalSource target) {
        this.signalSource = target;
    }

    @Override
    public final void onSignals(JSONObject preloadedSignals) {

        if (preloadedSignals != null && ((Boolean) zzba.zzc().a(Flags.SIGNAL_JSON_ENABLED)).booleanValue()) {
            SignalSource source = this.signalSource;
            // Written under the source's own lock; null input or a disabled flag leaves any
            // earlier value untouched.
            synchronized (source) {
                source.preloadedSignals = preloadedSignals;
            }
        }
    }
}
