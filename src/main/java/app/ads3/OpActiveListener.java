/*
 * Records when an app op becomes active and, when it stops, how long it stayed active, all in the
 * given OpState.
 */
package app.ads3;

import android.app.AppOpsManager;

public final class OpActiveListener implements AppOpsManager.OnOpActiveChangedListener {
    public final OpState state;

    public OpActiveListener(OpState state) {
        this.state = state;
    }

    @Override
    public final void onOpActiveChanged(String op, int uid, String packageName, boolean active) {
        // op, uid and packageName are not read, so every change reported to this listener updates
        // the same state.
        if (active) {
            this.state.startedAt = System.currentTimeMillis();
            this.state.active = true;
        } else {
            long now = System.currentTimeMillis();
            long started = state.startedAt;
            // Needs a recorded start and a clock that has not gone back; start 1000 and now 4500
            // give elapsed 3500.
            if (started > 0 && now >= started) {
                state.elapsed = now - started;
            }
            state.active = false;
        }

    }
}
