/*
 * Assembles a ContextBundle from a context, the default task runner, the current contents of a
 * listener set, and SDK and runtime info, reading each supplier afresh on every get call.
 */
package app.ads3;

import android.content.Context;

import db.Checks;
import shared.SharedSources;

import java.util.Set;

public final class ContextProvider implements ValueSource {
    public final ValueSupplier contextSource;
    public final ValueSupplier sharedSource;
    public final ValueSupplier listenerSet;
    public final ValueSupplier sdkInfoSupplier;
    public final ValueSupplier runtimeInfoSupplier;

    public ContextProvider(
        ValueSupplier contextSource,
        ValueSupplier listenerSet,
        ValueSupplier sdkInfoSupplier,
        ValueSupplier runtimeInfoSupplier) {
        SharedSource sharedSource = SharedSources.DEFAULT_SOURCE;
        this.contextSource = contextSource;
        this.sharedSource = sharedSource;
        this.listenerSet = listenerSet;
        this.sdkInfoSupplier = sdkInfoSupplier;
        this.runtimeInfoSupplier = runtimeInfoSupplier;
    }

    @Override
    public final ContextBundle get() {
        // contextSource must be a ContextSource and listenerSet a ProviderList, or these casts
        // throw ClassCastException.
        Context context = ((ContextSource) this.contextSource).context();
        TaskRunner taskRunner = TaskRunners.DEFAULT;
        Checks.checkNotNull(taskRunner);
        // ProviderList.get builds a new unmodifiable set on each call, so each bundle gets its own
        // snapshot of the listeners.
        Set set = ((ProviderList) listenerSet).get();
        SdkInfo sdkInfo = (SdkInfo) sdkInfoSupplier.get();
        RuntimeInfo runtimeInfo = (RuntimeInfo) runtimeInfoSupplier.get();
        return new ContextBundle(
            context,
            taskRunner,
            set,
            sdkInfo,
            runtimeInfo);
    }
}
