package app.ads3;

/**
 * Provides one of several fixed values, chosen by the kind passed in.
 */
public final class SwitchProvider implements Provider {

    public final int kind;

    public SwitchProvider(int i) {
        super();
        this.kind = i;
    }


    @Override
    public final Object get() {
        int i = this.kind;
        switch(i) {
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
