/*
 * A signal task that passes the two stored timestamps, under keys 1 and 2, to a reflected static
 * method together with a Context and the view. Two of the returned values go back into the map for
 * the next run, and the other two are stored as the start and end timestamps on the shared proto
 * builder. A missing key is sent as Long.MIN_VALUE.
 */
package app.ads3;

import android.content.Context;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public final class TimestampSignalTask extends SignalTaskBase {
    public final Map timestamps;
    public final View view;
    public final Context context;

    public TimestampSignalTask(SignalContext signalContext, SignalConfig config, int i, Map map, View view, Context context) {
        super(
                signalContext,
                "saBI+3h2Lt3SmMRiIzkSzE+qZwwlCo+f51BVnuQZD0hVVNns8vrAQWZ7UlWn/0b0",
                "BoYdDgxF0J4Z6qBFEz0Y0ptcEBy4vkae+v/aE6rWTPA=",
                config,
                i,
                85
        );
        timestamps = map;
        this.view = view;
        this.context = context;
    }

    @Override
    public final void applyTimestamps() throws IllegalAccessException, InvocationTargetException {
        long[] timestamps = new long[]{readTimestamp(1), readTimestamp(2)};
        Context ctx = this.context;
        // Falls back to the signal context's Context when none was passed in.
        if (ctx == null) {
            ctx = signalContext.context;
        }

        // The reflected method returns pairs of values; odd slots go back into the map.
        long[] result = (long[]) method.invoke(null, timestamps, ctx, view);
        // result must hold at least four entries, or an ArrayIndexOutOfBoundsException is thrown;
        // the values put back are what readTimestamp returns on the next call.
        long startTimestamp = result[0];
        this.timestamps.put(1, result[1]);
        long endTimestamp = result[2];
        this.timestamps.put(2, result[3]);

        // Locking builder keeps both ensureMutable-and-set steps together with respect to other
        // code synchronizing on the same builder.
        synchronized (builder) {
            builder.ensureMutable();
            TimestampProto.setStartTimestamp((TimestampProto) builder.message, startTimestamp);
            builder.ensureMutable();
            TimestampProto.setEndTimestamp((TimestampProto) builder.message, endTimestamp);
        }
    }

    public final long readTimestamp(int id) {
        Integer num = id;
        if (timestamps.containsKey(num)) {
            return ((Long) timestamps.get(num)).longValue();
        }
        // Long.MIN_VALUE marks an absent key; a key mapped to null would throw
        // NullPointerException on unboxing.
        return Long.MIN_VALUE;
    }
}
