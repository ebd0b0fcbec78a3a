package app.download;

import android.widget.Toast;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.google.firebase.perf.metrics.AppStartTrace;

import metrics.TraceMode;
import metrics.TraceTask;

public final class ErrorToastTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ErrorToastTask(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // 0 share error, 1 activity error, other kinds record the app start trace.
        switch (kind) {
            case 0: {
                PageSourceActivity.SharingHandler handler = (PageSourceActivity.SharingHandler) owner;
                Exception e = (Exception) payload;
                Toast.makeText(handler.owner(), "Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                // Hides the indefinite sharing snackbar so it does not stay after a failure.
                handler.snackbar.dismiss();
                break;
            }
            case 1: {
                Activity activity = (Activity) owner;
                Exception e = (Exception) payload;
                Toast.makeText(activity.getApplicationContext(), "Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                break;
            }
            default: {
                AppStartTrace trace = (AppStartTrace) owner;
                TraceTask.TraceBuilder traceBuilder = (TraceTask.TraceBuilder) payload;
                // Built trace is logged in foreground-background mode.
                trace.u.e((TraceTask) traceBuilder.build(), TraceMode.FOREGROUND_BACKGROUND);
                break;
            }
        }
    }
}
