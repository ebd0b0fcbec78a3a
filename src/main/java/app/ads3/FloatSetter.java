/*
 * A ListenerAction that hands a fixed float to the FloatListener it is applied to; any other
 * argument type fails the cast with ClassCastException.
 */
package app.ads3;

public final class FloatSetter implements ListenerAction {
    public final float value;

    public FloatSetter(float value) {
        this.value = value;
    }

    @Override
    public final void apply(Object obj) {
        FloatListener listener = (FloatListener) obj;
        listener.onValue(this.value);
    }
}
