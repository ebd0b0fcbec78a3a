/*
 * Provider that combines the default executor with a context taken from the supplier passed in.
 */
package app.ads3;

import android.content.Context;

import supply.SupplyDefaults;

/**
 * Creates a {@link ContextTask} for the context held by the given module.
 */
public final class ContextualProvider implements Provider {

    public final ValueSupplier commonSupplier;
    public final ValueSupplier contextSource;

    public ContextualProvider(ValueSupplier contextSource) {
        super();
        this.commonSupplier = SupplyDefaults.common;
        this.contextSource = contextSource;
    }


    @Override
    public final Object get() {
        TaskExecutor executor;
        executor = TaskExecutors.defaultExecutor;
        db.Checks.checkNotNull(executor);
        // Each call builds a new ContextTask, and contextSource must really be a ContextModule or
        // this cast throws ClassCastException.
        return new ContextTask(executor, ((ContextModule) this.contextSource).getContext());
    }
}
