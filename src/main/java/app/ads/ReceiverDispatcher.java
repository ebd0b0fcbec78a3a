/*
 * Single broadcast receiver that forwards each broadcast to every receiver in the registry's map b
 * whose IntentFilter has the intent's action. It holds the registry's monitor for the whole
 * dispatch.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.gms.ads.internal.util.zzcg;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class ReceiverDispatcher extends BroadcastReceiver {
    public final zzcg registry;

    public ReceiverDispatcher(zzcg registry) {
        this.registry = registry;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        zzcg registry = this.registry;
        synchronized(registry) {
            // Matches are gathered before any is called, so a receiver that edits the map during
            // its onReceive does not disturb the iteration.
            ArrayList receivers = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) registry.b.entrySet()) {
                if (!((IntentFilter)entry.getValue()).hasAction(intent.getAction())) continue;
                receivers.add(entry.getKey());
            }
            int size = receivers.size();
            int i = 0;
            while (i < size) {
                ((BroadcastReceiver)receivers.get(i)).onReceive(context, intent);
                ++i;
            }
        }
    }
}
