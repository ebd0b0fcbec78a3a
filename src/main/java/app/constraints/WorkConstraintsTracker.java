package app.constraints;

import android.content.Context;

import app.constraints.c_2;

import e2.e_2;
import e2.f_2;
import e2.g_2;

import h2.p_2;

import y1.h_2;

/**
 * Tracks the constraint controllers for a set of work specs.
 */

public final class WorkConstraintsTracker implements e2.c_2.a_2 {

    /**
     * Log tag shared by every message this tracker writes.
     */
    public static final String d = h_2.e("WorkConstraintsTracker");

    public final c_2 a;
    public final e2.c_2<?>[] b;
    public final Object c;

    /**
     * The controllers get the application context, so they keep no reference to the caller's
     * context.
     */
    public WorkConstraintsTracker(Context context, k2.a_2 taskExecutor, c_2 callback) {
        Context appContext = context.getApplicationContext();
        this.a = callback;
        b = new e2.c_2<?>[] {
                new e2.a_2(appContext, taskExecutor),
                new e2.b_2(appContext, taskExecutor),
                new e2.h_2(appContext, taskExecutor),
                new e2.d_2(appContext, taskExecutor),
                new g_2(appContext, taskExecutor),
                new f_2(appContext, taskExecutor),
                new e_2(appContext, taskExecutor)
        };
        c = new Object();
    }

    /**
     * @param workSpecId The {@link String} used to identify the {@link p_2}.
     * @return {@code false} if any controller currently constrains the {@link p_2}, else {@code true}.
     */
    public final boolean a(String workSpecId) {
        // Holds the same lock as b and c, so a check never sees a half-replaced set of work specs.
        synchronized (c) {
            for (e2.c_2 controller : b) {
                Object value = controller.b;
                // A controller constrains the work only once it holds a value, that value counts
                // as constrained and its list has this id; the first match wins.
                if (value != null && controller.c(value) && controller.a.contains(workSpecId)) {
                    h_2.c().a(d,
                            String.format("Work %s constrained by %s", workSpecId,
                                    controller.getClass().getSimpleName()));
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Replace existing {@link p_2}s.
     *
     * @param workSpecs The new WorkSpecs that replace existing ones.
     */
    @SuppressWarnings("unchecked")
    public final void b(
            Iterable<p_2> workSpecs) {
        synchronized (c) {
            // Detach this tracker from every controller that still has it as callback.
            for (e2.c_2 controller : b) {
                if (controller.d != null) {
                    controller.d = null;
                    controller.e(null, controller.b);
                }
            }

            // Now replace the WorkSpecs with new ones.
            for (e2.c_2<?> controller : b) {
                controller.d(workSpecs);
            }

            // Attach this tracker as the callback of every controller again.
            for (e2.c_2 controller : b) {
                if (controller.d != this) {
                    controller.d = this;
                    controller.e(this, controller.b);
                }
            }
        }
    }

    /**
     * Clears the work specs of all controllers.
     */
    @SuppressWarnings("unchecked")
    public final void c() {
        synchronized (c) {
            for (e2.c_2 controller : b) {
                // Controllers that already hold no work specs are skipped and are not notified
                // again.
                if (!controller.a.isEmpty()) {
                    controller.a.clear();
                    controller.c.b(controller);
                }
            }
        }
    }
}
