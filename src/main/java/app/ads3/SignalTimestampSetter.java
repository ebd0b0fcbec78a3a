/*
 * Reflection task that fills two long fields of a SignalMessage from a two-element list returned
 * by a static method, invoked with a Context and then kept in pendingValues.
 */
package app.ads3;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public final class SignalTimestampSetter extends ReflectedTask {
    /**
     * Stays null until an invoke returns a list; a null result is retried on the next execute.
     */
    public List pendingValues = null;
    public final Context context;

    public SignalTimestampSetter(ModuleKeys moduleKeys, AdapterSet adapters, int i,
                               Context context) {
        super(
                moduleKeys,
                "giiWqjx/aw0vfIeusCr0d5j05N3KWpgqLVDV7vWRzJE/pZfKVhVFd0wNllaUtOAl",
                "cxQLOgxIjd5GqHFd887UzcTVGYJaF4w3kSTCXM9zwKU=",
                adapters,
                i,
                31
        );
        this.context = context;
    }

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        // Both fields are reset to -1 first, so they stay -1 when the lookup gives null or a list
        // whose size is not 2.
        this.message.ensureMutable();
        SignalMessage.setFirstValue((SignalMessage) this.message.instance, -1L);
        this.message.ensureMutable();
        SignalMessage.setSecondValue((SignalMessage) this.message.instance, -1L);
        Context appContext = this.context;
        // Without a constructor Context, falls back to ContextHolder.context.
        if (appContext == null) {
            appContext = ContextHolder.context;
        }
        if (pendingValues == null) {
            // The null receiver means the reflected method is invoked as a static method.
            pendingValues = (List) method.invoke(null, appContext);
        }
        List list = pendingValues;
        if (list != null && list.size() == 2) {
            // Both values are set while holding the message lock, element 0 into the first field
            // and element 1 into the second; an element that is not a Long throws
            // ClassCastException on unboxing.
            synchronized (this.message) {

                final MessageBuilder firstBuilder = this.message;
                final long longValue1 = (long) pendingValues.get(0);
                firstBuilder.ensureMutable();
                SignalMessage.setFirstValue((SignalMessage) firstBuilder.instance, longValue1);

                final MessageBuilder secondBuilder = this.message;
                final long longValue2 = (long) pendingValues.get(1);
                secondBuilder.ensureMutable();
                SignalMessage.setSecondValue((SignalMessage) secondBuilder.instance, longValue2);
            }
        }
    }
}
