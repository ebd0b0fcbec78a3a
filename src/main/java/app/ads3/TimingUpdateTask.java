/*
 * Calls a method reached by reflection with the request payload and the range bounds, parses the
 * returned string into TimingData, and copies its values into the message builder inherited from
 * ReflectiveTask. The cache, key, flags, two fixed strings and 11 all go to the superclass, which
 * supplies method and builder.
 */
package app.ads3;

import java.lang.reflect.InvocationTargetException;

public final class TimingUpdateTask
        extends ReflectiveTask {
    public final TimingRequest request;
    public final long rangeStart;
    public final long rangeEnd;

    public TimingUpdateTask(
            final TaskCache cache,
            final TaskKey key,
            final int flags,
            final TimingRequest request,
            final long rangeStart,
            final long rangeEnd
    ) {
        super(cache,
                "Bdd/SXecSODrNYWNMJakrwr0suwau+ZSaygsyNqj5IcjiKGPVCNYxfh9jESu1wRd",
                "Cb3a/0oybs716dPr7UCf4ZWTrxhPatWThTypQohUWkM=",
                key, flags, 11
        );
        this.request = request;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        // A null request makes execute a no-op and leaves the builder untouched.
        if (request == null) return;
        // invoke with a null receiver calls a static method; its failures surface as the
        // IllegalAccessException or InvocationTargetException declared on execute.
        String result = (String) method.invoke(null,
                request.payload,
                rangeStart,
                rangeEnd
        );
        TimingData timings = new TimingData(result);
        // The builder stays locked for all three writes so they are applied together, and prepare
        // is called before each setter.
        synchronized (builder) {
            builder.prepare();
            TimingMessage.setPrimary((TimingMessage) builder.message,
                    timings.primary
            );
            // Secondary and tertiary are written only when they are non-negative, so a value such
            // as -1 leaves that field as it was, while primary is always written.
            if (timings.secondary >= 0L) {
                builder.prepare();
                TimingMessage.setSecondary((TimingMessage) builder.message,
                        timings.secondary
                );
            }
            if (timings.tertiary >= 0L) {
                builder.prepare();
                TimingMessage.setTertiary((TimingMessage) builder.message,
                        timings.tertiary
                );
            }
        }
    }
}
