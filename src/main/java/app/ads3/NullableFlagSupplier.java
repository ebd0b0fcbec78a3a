/*
 * Reads the flag from the FlagConfig held in the cache on each call, so a value replaced in the
 * holder is seen on the next read.
 */
package app.ads3;

import o0.ValueHolder;

public final class NullableFlagSupplier implements BooleanSource {
    public final ValueHolder cache;

    public NullableFlagSupplier(ValueHolder cache) {
        this.cache = cache;
    }

    @Override
    public final Boolean getFlag() {
        return ((FlagConfig) this.cache.value).flag;
    }
}
