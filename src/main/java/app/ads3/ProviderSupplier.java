/*
 * Provider whose variant picks the result: 0 yields a new DefaultInstance on every get, and any
 * other value yields the value field of source cast to AppContext.
 */
package app.ads3;

public final class ProviderSupplier implements Provider {
    public final int variant;
    public final Object source;

    public ProviderSupplier(Object source, int variant) {
        this.variant = variant;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.variant) {
            case 0:
                return new DefaultInstance();

            default:
                final AppContext appContext = (AppContext) this.source;
                return appContext.value;
        }
    }
}
