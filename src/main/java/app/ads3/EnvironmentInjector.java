/*
 * Adds the SDK environment value from its holder to a JSON object under the gms_sdk_env key,
 * logging rather than throwing if the put fails.
 */
package app.ads3;

import com.google.android.gms.ads.internal.util.zze;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class EnvironmentInjector implements JsonContributor {
    public final EnvHolder envHolder;

    public EnvironmentInjector(EnvHolder envHolder) {
        this.envHolder = envHolder;
    }

    @Override
    public final void contribute(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        // A null holder fails here with NullPointerException before the JSON object is touched.
        Objects.requireNonNull(envHolder);
        // A JSONException is caught and logged, so contribute returns normally and no value is
        // stored under the key.
        try {
            jsonObject.put(
                "gms_sdk_env",
                envHolder.sdkEnv);
        } catch (JSONException unused) {
            zze.zza("Failed putting version constants.");
        }
    }
}
