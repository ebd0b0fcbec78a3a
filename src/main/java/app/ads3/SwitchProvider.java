/*
 * Provider whose get result depends only on the kind fixed at construction.
 */
package app.ads3;

/**
 * Provides one of several fixed values, chosen by the kind passed in.
 */
public final class SwitchProvider implements Provider {

    public final int kind;

    public SwitchProvider(int kind) {
        super();
        this.kind = kind;
    }


    @Override
    public final Object get() {
        // Kinds 0 and 1 give a new holder on each call; any other kind returns the shared
        // secondary executor after a null check.
        switch(this.kind) {
            case 0:
                return new StateHolder();
            case 1:
                return new RegistryHolder();
            default:
                TaskExecutor executor;
                executor = TaskExecutors.secondaryExecutor;
                db.Checks.checkNotNull(executor);
                return executor;
        }
    }
}
