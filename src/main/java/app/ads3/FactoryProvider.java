/*
 * Builds a new holder on every get, with index choosing the wrapper made around the source:
 * context info, an ad worker, a listener set, the default task runner or SDK info.
 */
package app.ads3;

import com.google.android.gms.ads.internal.zzt;

import db.Checks;

public final class FactoryProvider implements ValueSource {
    public final int index;
    public final ValueSupplier source;

    public FactoryProvider(ValueSupplier source, int index) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final Object get() {
        // For example, index 2 needs a ProviderList source and wraps a fresh set from it; index 3
        // ignores the source; any index other than 0 to 3, such as 7, builds SdkInfo from the
        // source's value.
        switch (this.index) {
            case 0 :
                return new ContextInfo(
                    ((ContextSource) this.source).context(),
                    zzt.zzt().zzb());
            case 1 :
                return new AdWorkerHolder((AdWorker) this.source.get());
            case 2 :
                return new ListenerSetHolder(
                    ((ProviderList) this.source).get());
            case 3 : {
                TaskRunner taskRunner = TaskRunners.DEFAULT;
                Checks.checkNotNull(taskRunner);
                return new TaskRunnerHolder(taskRunner);
            }
            default :
                return new SdkInfo((SdkDetails) this.source.get());
        }
    }
}
