/*
 * Chooses by caseIndex how to read source: cases 0 to 2 call get on source and wrap the result in
 * a UtilHolder, SetHolder or InfoHolder, and any other index returns the value field of source as
 * an AppContext. A source of the wrong type for its index throws ClassCastException.
 */
package app.ads3;

import com.google.android.gms.ads.internal.util.zzg;

public final class SourceSwitchProvider
        implements Provider {
    public final Object source;

    public final int caseIndex;

    public SourceSwitchProvider(final Object source, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (caseIndex) {
            case 0 : {
                return new UtilHolder((zzg) ((SettingsSource) (ValueProvider) source).get());
            }
            case 1 : {
                return new SetHolder(((ProviderList) (ValueProvider) source).get());
            }
            case 2 : {
                return new InfoHolder((RequestInfo) ((ValueProvider) source).get());
            }
        }
        return ((AppContext) source).value;
    }
}
