/*
 * Broadcast receiver with two modes, fixed by the constructor used. Built from zzs, it sets that
 * object's c to true on USER_PRESENT and false on SCREEN_OFF, ignoring other actions. Built from a
 * StateListener, it sets the listener's state to 3 on every broadcast.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.internal.util.zzs;

import app.ads3.StateListener;

public final class MultiModeReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public MultiModeReceiver(StateListener stateListener) {
        this.kind = 1;
        this.target = stateListener;
    }

    public MultiModeReceiver(zzs utils) {
        this.kind = 0;
        this.target = utils;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0: {
                // Comparing from the constant side means a null action does not throw.
                if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                    ((zzs) target).c = true;
                } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    ((zzs) target).c = false;
                }
                break;
            }
            default: {
                StateListener listener = (StateListener) target;
                int value = StateListener.defaultState;
                listener.setState(3);
                break;
            }
        }
    }
}
