/*
 * Reflection task that fills up to three counters of a ProcessStats message from the int array
 * returned by invoking targetMethod with the app context.
 */
package app.ads3;

import java.lang.reflect.InvocationTargetException;

public final class ProcessStatsUpdater extends ReflectionTask {

    public ProcessStatsUpdater(TaskContext taskContext, ReportBuilder reportBuilder, int i) {
        super(taskContext, "", "", reportBuilder, i, 5);
    }

    @Override
    public final void execute() throws IllegalAccessException, InvocationTargetException {
        this.builder.ensureMutable();
        // Both counters are preset to -1, so if the invoke below throws, they keep that value.
        ProcessStats.setFirstCounter((ProcessStats) this.builder.message, -1L);
        this.builder.ensureMutable();
        ProcessStats.setSecondCounter((ProcessStats) this.builder.message, -1L);
        // A null receiver requires a static targetMethod, and the returned array needs at least
        // three elements.
        int[] iArr = (int[]) targetMethod.invoke(null, taskContext.appContext);
        synchronized (this.builder) {
            this.builder.ensureMutable();
            ProcessStats.setFirstCounter((ProcessStats) this.builder.message, iArr[0]);
            this.builder.ensureMutable();
            ProcessStats.setSecondCounter((ProcessStats) this.builder.message, iArr[1]);
            // Integer.MIN_VALUE in slot 2 means there is no third value, so that counter is left
            // unset.
            if (iArr[2] != Integer.MIN_VALUE) {
                this.builder.ensureMutable();
                ProcessStats.setThirdCounter((ProcessStats) this.builder.message, iArr[2]);
            }
        }
    }
}
