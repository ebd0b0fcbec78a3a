/*
 * Ignores its input and completes at once with a FailureResult carrying the source task's name and
 * the value 1.
 */
package app.ads3;

public final class FailureMapper implements AsyncStep {
    public final ExecutorStringTask source;

    public FailureMapper(ExecutorStringTask executorStringTask) {
        this.source = executorStringTask;
    }

    @Override
    public final PendingResult apply(Object object) {
        return PendingResults.immediate(new FailureResult(this.source.name, 1));
    }
}
