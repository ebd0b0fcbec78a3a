/*
 * Builds a new MapPairSignal from the maps of two suppliers on every get call; each supplier is
 * cast to MapProvider, so any other type throws ClassCastException.
 */
package app.ads3;

import java.util.Map;

public final class MapPairSignalProvider implements ValueFactory {
    public final ValueSupplier firstSource;
    public final ValueSupplier secondSource;

    public MapPairSignalProvider(ValueSupplier firstSource, ValueSupplier secondSource) {
        this.firstSource = firstSource;
        this.secondSource = secondSource;
    }

    @Override
    public final MapPairSignal get() {
        Map first = ((MapProvider) firstSource).get();
        Map second = ((MapProvider) secondSource).get();
        return new MapPairSignal(first, second, 1);
    }
}
