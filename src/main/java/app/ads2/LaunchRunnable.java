package app.ads2;

import android.content.Intent;

import c9.l_2;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SeeDownloads;
import com.google.firebase.perf.metrics.AppStartTrace;

import d9.m_2;

import java.util.Objects;

public final class LaunchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public LaunchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // What target must be depends on kind.
        switch (kind) {
            case 0:     // run the task after the interstitial was closed
                AdsHelper.runSafely((Runnable) this.target);
                break;
            case 1:     // open the downloads screen
                Activity activity = (Activity) this.target;
                int modeId = Activity.DEFAULT_MODE;
                Objects.requireNonNull(activity);
                Intent intent_downloads = new Intent(activity, SeeDownloads.class);
                activity.startActivity(intent_downloads);
                break;
            default:    // record the app start trace only once
                AppStartTrace trace = (AppStartTrace) this.target;
                // Once H is set, the end has been recorded, and later runs do nothing.
                if (trace.H != null) {
                    break;
                }
                Objects.requireNonNull(trace.v);
                trace.H = new l_2();
                m_2.a_2 builder = trace.x;
                builder.x(trace.f().t);
                l_2 startTime = trace.f();
                l_2 endTime = trace.H;
                Objects.requireNonNull(startTime);
                // The duration is the end time's u minus the start time's u.
                builder.y(endTime.u - startTime.u);
                trace.h(trace.x);
        }
    }
}
