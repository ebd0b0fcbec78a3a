/*
 * Invokes the reflected static method held by the base class with the context target and the
 * enabled flag, which is read from the config at construction. It unboxes the result to a long and
 * writes it into the shared message builder while holding the builder's lock, calling copyOnWrite
 * before the write.
 */
package app.ads3;

import java.lang.reflect.InvocationTargetException;

/** Runs the flag lookup and stores its value in the message. */
public final class FlagRunner extends RunnerBase {
  public final boolean enabled;

  public FlagRunner(SignalContext signalContext,  SignalListener listener, int index) { super( signalContext, "6CULVgyWOH82iLGcKn5rh8N75AqCrKeqiHuFUWI8W3RSLolOGMDqAOnKtNTX1AFe","R2TPQyvlkTJvD3dRnZ0BRJ0k64JinQqnblMB2PUstqI=", listener, index, 61);   enabled = signalContext.config.enabled; }

  @Override public final void run() throws IllegalAccessException, InvocationTargetException {
    long value = (long) ( method.invoke(null,  context.target, enabled));
    synchronized (builder) {
      MessageBuilder current = builder;
      current.copyOnWrite();
      SignalMessage.setValue(((SignalMessage) current.instance), value);
    }
  }

} // class FlagRunner
