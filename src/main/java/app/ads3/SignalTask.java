/*
 * Callable that turns a source object into a signal according to its type code. Type 0 maps a list
 * source's config items to a null, empty or list signal. Any other type applies a JSON array read
 * from a flag to a JSON source's data and wraps the resulting Bundle.
 */
package app.ads3;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;

public final class SignalTask implements Callable {
    public final int type;
    public final Object source;

    public SignalTask(Object source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final Object call() {
        // The source is cast according to type, so a source of the wrong class for its type code
        // throws ClassCastException.
        switch (type) {
            case 0:
                SignalListSource listSource = (SignalListSource) source;
                ArrayList items = listSource.config.items;
                // A null list and an empty list yield different singleton signals, so callers can
                // tell them apart.
                if (items == null) {
                    return NullListSignal.INSTANCE;
                }
                if (items.isEmpty()) {
                    return EmptyListSignal.INSTANCE;
                }
                return new ListSignal(listSource, items);
            default:
                JsonSignalSource jsonSource = (JsonSignalSource) this.source;
                // A null source fails here with NullPointerException before the flag is read.
                Objects.requireNonNull(jsonSource);
                String str = (String) zzba.zzc().get(AdFlags.signalConfigFlag);
                // A null or empty flag value returns null instead of a signal. Malformed JSON is
                // logged and also yields null, so callers must handle a null result.
                if (TextUtils.isEmpty(str)) {
                    return null;
                }
                try {
                    Bundle bundle = JsonSignalSource.buildBundle(jsonSource.data, new JSONArray(str));
                    return new BundleSignal(bundle, 1);
                } catch (JSONException e) {
                    AdsLog.zzf("JSON parsing error", e);
                    return null;
                }
        }
    }
}
