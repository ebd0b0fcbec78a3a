/*
 * Runs one of five jobs chosen by kind, reading source and target as job-specific types. Kind 0
 * invokes the JavaScript function AFMA_updateActiveView on a JsEngine with a JSON object. Kind 1
 * reports a stats snapshot to an analytics collector, and kind 2 runs a delayed task off the main
 * thread. Kind 3 builds a conditional user property from a Bundle, and any other kind, such as the
 * 4 fixed by the binder constructor, queues a runnable on a service binder.
 */
package app.ads3;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object source;

    /**
     * Fixes kind 4, which run handles in its default branch.
     */
    public TaskRunnable(e5.ServiceBinder binder, Runnable runnable) {
        this.kind = 4;
        this.source = binder;
        this.target = runnable;
    }

    public TaskRunnable(Object source, Object target, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    /**
     * Takes target before source, the reverse of the three-argument constructor.
     */
    public TaskRunnable(Object target, Object source, int kind, c9.Marker marker) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((JsEngine) this.source).invoke("AFMA_updateActiveView", (JSONObject) this.target);
                return;
            case 1: {
                EventDispatcher dispatcher = (EventDispatcher) this.source;
                StatsSnapshot stats = (StatsSnapshot) this.target;
                // Fails with NullPointerException before any listener lookup when no dispatcher is
                // given.
                Objects.requireNonNull(dispatcher);
                // Acquires the lock so earlier writes to the stats are visible.
                synchronized (stats) {
                }
                // The listener must be a PlayerListener whose player's analytics is an
                // AnalyticsCollector, or the casts throw.
                EventListener listener = dispatcher.listener;
                PlayerListener playerListener = (PlayerListener) listener;
                AnalyticsCollector collector = (AnalyticsCollector) playerListener.player.analytics;
                EventTime eventTime = collector.currentEventTime();
                // Sent under code 1020 with the current event time, not one tied to a period.
                collector.sendEvent(eventTime, 1020, new EventCallback(eventTime, stats, 6));
                Objects.requireNonNull(playerListener.player);
                Objects.requireNonNull(playerListener.player);
                return;
            }
            case 2: {
                ((e5.DelayedTaskOwner) this.source).ensureReady();
                // On the main thread the task reposts itself to the owner's scheduler and returns,
                // so it starts again from ensureReady when the scheduler runs it.
                if (ThreadChecks.isMainThread()) {
                    ((e5.DelayedTaskOwner) this.source).getScheduler().post(this);
                    return;
                }
                // Reads and clears scheduledTime before executing, where zero means not scheduled.
                // For example, 500 reads as scheduled, is cleared to 0 and executes, so a repeat
                // run sees 0 and skips execution.
                boolean scheduled = ((e5.DelayedTask) this.target).scheduledTime != 0L;
                ((e5.DelayedTask) this.target).scheduledTime = 0L;
                if (scheduled) {
                    ((e5.DelayedTask) this.target).execute();
                    return;
                }
                return;
            }
            case 3: {
                e5.MeasurementComponent measurement = (e5.MeasurementComponent) this.target;
                Bundle bundle = (Bundle) this.source;
                // Name and origin must be non-empty and value non-null before any other bundle
                // field is used.
                measurement.checkOnWorkerThread();
                measurement.checkInitialized();
                m4.Checks.notNull(bundle);
                String string = bundle.getString("name");
                String str = bundle.getString("origin");
                m4.Checks.notEmpty(string);
                m4.Checks.notEmpty(str);
                m4.Checks.notNull(bundle.get("value"));
                // With measurement disabled the property is logged and dropped before any event is
                // built.
                if (!measurement.host.isEnabled()) {
                    measurement.host.getLogger().info.log("Conditional property not set since app measurement is disabled");
                    return;
                }
                e5.UserProperty property = new e5.UserProperty(string, bundle.getLong("triggered_timestamp"), bundle.get("value"), str);
                e5.EventParcel triggeredEvent;
                e5.EventParcel timedOutEvent;
                e5.EventParcel expiredEvent;
                // Each event uses the same app id and origin, timestamp 0 and flag true. If any of
                // the three throws IllegalArgumentException, the whole property is dropped without
                // logging.
                try {
                    triggeredEvent = measurement.host.getUtils().createEvent(bundle.getString("app_id"), bundle.getString("triggered_event_name"), bundle.getBundle("triggered_event_params"), str, 0L, true);
                    timedOutEvent = measurement.host.getUtils().createEvent(bundle.getString("app_id"), bundle.getString("timed_out_event_name"), bundle.getBundle("timed_out_event_params"), str, 0L, true);
                    expiredEvent = measurement.host.getUtils().createEvent(bundle.getString("app_id"), bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), str, 0L, true);
                } catch (IllegalArgumentException e) {
                    return;
                }
                // The timed-out event goes with trigger_timeout, the triggered event follows, and
                // the expired event goes with time_to_live.
                e5.ConditionalProperty conditionalProperty = new e5.ConditionalProperty(bundle.getString("app_id"), str, property, bundle.getLong("creation_timestamp"), false, bundle.getString("trigger_event_name"), timedOutEvent, bundle.getLong("trigger_timeout"), triggeredEvent, bundle.getLong("time_to_live"), expiredEvent);
                measurement.host.getServiceClient().setConditionalProperty(conditionalProperty);
                return;
            }
            default: {
                ((e5.ServiceBinder) this.source).checkReady();
                e5.ServiceBinder binder = (e5.ServiceBinder) this.source;
                Runnable runnable = (Runnable) this.target;
                // Must run on the scheduler's thread. The pending list is created on first use,
                // then the runnable is appended and flush is called.
                binder.getScheduler().checkOnThread();
                if (binder.pendingTasks == null) {
                    binder.pendingTasks = new ArrayList();
                }
                binder.pendingTasks.add(runnable);
                ((e5.ServiceBinder) this.source).flush();
                return;
            }
        }
    }
}
