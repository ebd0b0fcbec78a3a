package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the app's remote config. The preferences keep the last fetched values, which Splash uses
 * as the next launch's defaults.
 */
public class RemoteConfigHelper {
    public static final String TAG = "RemoteConfig";
    /**
     * The instance is fetched when the class loads, so the default Firebase app must already be
     * initialized by then.
     */
    public static final AtomicReference<FirebaseRemoteConfig> remoteConfig = new AtomicReference<>(FirebaseRemoteConfig.getInstance());

    public static SharedPreferences getPreferences(Context context) {
        // The preferences file shares its name with the log tag, "RemoteConfig".
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }
}
