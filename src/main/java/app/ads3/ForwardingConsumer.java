/*
 * Treats each accepted value as an AdEventListener and calls its onEvent with the target and index
 * fixed at construction; any other type throws ClassCastException.
 */
package app.ads3;

public final class ForwardingConsumer
        implements ValueConsumer {
    public final EventSource target;

    public final int index;

    public ForwardingConsumer(
            final EventSource target,
            final int index
    ) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final void accept(final Object object) {
        final AdEventListener value = (AdEventListener) object;
        value.onEvent(target, index);
    }
}
