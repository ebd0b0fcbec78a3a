/*
 * Reads a boolean through a reflected static method and records it in the signal message as a flag
 * state: 3 before the lookup, then 2 for true or 1 for false.
 */
package app.ads3;

import android.provider.Settings;

import java.lang.reflect.InvocationTargetException;

public final class SettingFlagCollector extends MethodCaller {
    public SettingFlagCollector(ReflectionContext context, SignalBuilder signalBuilder, int index) {
        super(context, "",
            "", signalBuilder, index, 49);
    }

    @Override
    public final void collect() throws IllegalAccessException, InvocationTargetException {
        // prepareWrite is called before each write to the builder's instance, here and again after
        // the lookup.
        this.builder.prepareWrite();
        int i = 3;

        SignalMessage.setFlagState((SignalMessage) this.builder.instance, i);
        try {
            // The method is invoked with a null receiver, so it must be static; a null result
            // fails unboxing with NullPointerException, which is not caught and leaves state 3.
            boolean booleanValue = (((Boolean) this.method.invoke(null, ReflectionArgs.DEFAULT)).booleanValue());
            // true gives 2 and false gives 1.
            i = true != booleanValue ? 1 : 2;
            this.builder.prepareWrite();
            SignalMessage.setFlagState((SignalMessage) this.builder.instance, i);
        } catch (InvocationTargetException e) {
            // A missing setting keeps the state written before the lookup.
            if (!(e.getTargetException() instanceof Settings.SettingNotFoundException)) {
                // Any other failure inside the invoked method is rethrown to the caller, with
                // state 3 already written.
                throw e;
            }
        }
    }
}
