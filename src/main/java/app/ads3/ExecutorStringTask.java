/*
 * A SignalTask with code 41 that yields its name as a PendingResult. The name is wrapped in an
 * immediate result and mapped by NameTransform on the given executor. Any Throwable from that step
 * is replaced by NameFallback's result, also on that executor.
 */
package app.ads3;

import java.util.concurrent.Executor;

public final class ExecutorStringTask implements SignalTask {
    public final Executor executor;
    public final String name;

    public ExecutorStringTask(Executor executor, String name) {
        this.executor = executor;
        this.name = name;
    }

    @Override
    public final int getCode() {
        return 41;
    }

    @Override
    public final PendingResult run() {
        return FutureUtils.catching(FutureUtils.transform(FutureUtils.immediate(this.name), NameTransform.INSTANCE, this.executor), Throwable.class, new NameFallback(this), this.executor);
    }
}
