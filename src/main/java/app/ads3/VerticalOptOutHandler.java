/*
 * Reads the content_vertical_opted_out entry of a message and passes it to settings.zzz as a
 * boolean. A missing entry, or any text other than "true" in any case, gives false. A map that is
 * not a HashMap fails the cast.
 */
package app.ads3;

import com.google.android.gms.ads.internal.util.zzg;

import java.util.HashMap;
import java.util.Map;

public final class VerticalOptOutHandler implements MessageHandler {
    public final zzg settings;

    public VerticalOptOutHandler(zzg settings) {
        this.settings = settings;
    }

    @Override
    public final void handle(Map map) {
        this.settings.zzz(Boolean.parseBoolean((String) ((HashMap) map).get("content_vertical_opted_out")));
    }
}
