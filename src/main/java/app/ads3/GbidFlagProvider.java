/*
 * Reads the boolean extra is_gbid from the ParamsHolder held in a ConfigHolder, anew on each get
 * call.
 */
package app.ads3;

public final class GbidFlagProvider
        implements Provider {
    public final config.ConfigHolder holder;

    public GbidFlagProvider(final config.ConfigHolder holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        return ((ParamsHolder) holder.value).extras.getBoolean("is_gbid");
    }
}
