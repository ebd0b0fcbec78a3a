/*
 * Fills a signal message's long value by calling a reflected static method with the app context.
 * The value is first set to -1, so if the call throws, the message keeps that marker.
 */
package app.ads3;

import java.lang.reflect.InvocationTargetException;

public final class ReflectiveLongUpdater extends ReflectiveTask {
    public ReflectiveLongUpdater(ReflectionContext context, ClientSignals signals, int index) {
        super(context, "pWS3aTET6yuIVASH5N/uc39nTnBtpKYzxxED8l5STulNqWFvqIBT/BpAqm92HVZ0", "WORPtHCVuMEv3y1w8NHqrRk35a2wyunOkGiiZJxdjaY=", signals, index, 12);
    }

    @Override
    public final void update() throws IllegalAccessException, InvocationTargetException {
        // Resetting the value before the call keeps an earlier result from surviving a failed
        // invoke.
        MessageBuilder messageBuilder = this.builder;
        messageBuilder.copyOnWrite();
        SignalMessage.setValue((SignalMessage) messageBuilder.instance, -1L);
        MessageBuilder messageBuilder2 = this.builder;
        // The method is called with a null receiver and the app context; its result is unboxed
        // from Long, so a null return throws NullPointerException.
        long longValue = ((Long) method.invoke(null, context.appContext)).longValue();
        messageBuilder2.copyOnWrite();
        SignalMessage.setValue((SignalMessage) messageBuilder2.instance, longValue);
    }
}
