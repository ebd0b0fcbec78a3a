package app.ui.handlers;

import android.content.Intent;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.WebInspector;
import com.google.firebase.perf.metrics.AppStartTrace;

import timing.RequestArgs;
import traces.TraceTask;
import proto.AttributeMap;
import proto.TraceReporter;

import java.util.Objects;

/**
 * Opens the web inspector, or records app start draw metrics.
 */
public final class LaunchRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public LaunchRunnable(Object target, int flag) {
        this.kind = flag;
        this.target = target;
    }

    @Override
    public final void run() {
        // Kind 0 opens the web inspector; any other kind records the on-draw start trace once,
        // guarded by J.
        switch (kind) {
            case 0: {
                Activity activity = (Activity) target;
                int defaultMode = Activity.DEFAULT_MODE;
                Objects.requireNonNull(activity);
                String request = activity.prepareUrl();
                activity.startActivity(new Intent(activity, WebInspector.class)
                        .putExtra(activity.getString(R.string.KEY_url), request));
            }
            break;
            default: {
                AppStartTrace trace = (AppStartTrace) target;
                if (trace.J == null) {
                    Objects.requireNonNull(trace.v);
                    trace.J = new RequestArgs();
                    TraceTask.TraceBuilder traceBuilder = trace.x;
                    TraceTask.TraceBuilder nestedBuilder = TraceTask.newBuilder();
                    nestedBuilder.setName("_experiment_onDrawFoQ");
                    nestedBuilder.setStartTime(trace.f().timestamp);
                    RequestArgs os = trace.f();
                    RequestArgs time = trace.J;
                    Objects.requireNonNull(os);
                    // Duration is J minus the start from f(); for example, 2000 minus 1200 gives
                    // 800.
                    nestedBuilder.setDuration(time.elapsed - os.elapsed);
                    traceBuilder.addSubtrace(nestedBuilder.build());
                    // The class-load subtrace is added only when A is set; its duration is the
                    // time from e() minus the time from f().
                    if (trace.A != null) {
                        TraceTask.TraceBuilder traceListener = trace.x;
                        TraceTask.TraceBuilder classLoadInner = TraceTask.newBuilder();
                        classLoadInner.setName("_experiment_procStart_to_classLoad");
                        classLoadInner.setStartTime(trace.f().timestamp);
                        RequestArgs os2 = trace.f();
                        RequestArgs classLoadTime = trace.e();
                        Objects.requireNonNull(os2);
                        classLoadInner.setDuration(classLoadTime.elapsed - os2.elapsed);
                        traceListener.addSubtrace(classLoadInner.build());
                    }
                    TraceReporter.TraceListener traceListener = trace.x;
                    // The foreground flag is stored as the text "true" or "false", along with the
                    // draw counter and session, before the trace is passed to h.
                    String recorded = trace.O ? "true" : "false";
                    Objects.requireNonNull(traceListener);
                    traceListener.ensureMutable();
                    ((AttributeMap) TraceTask.getMutableAttributes((TraceTask) traceListener.instance))
                            .put("systemDeterminedForeground", recorded);
                    trace.x.putCounter("onDrawCount", trace.M);
                    trace.x.addSession(trace.K.a());
                    trace.h(trace.x);
                }
            }
            break;
        }
    }
}
