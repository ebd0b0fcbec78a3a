package app.ads2;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Splash;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.Objects;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // What target must be depends on kind; a mismatched pair fails with a ClassCastException.
        switch (kind) {
            case 0:         // clear the banner container
                LinearLayout target = (LinearLayout) this.target;
                target.removeAllViews();
                // Gravity 17 is Gravity.CENTER, so banners added later sit in the middle.
                target.setGravity(17);
                break;
            case 1:         // open the current url in MainActivity
                Activity activity = (Activity) this.target;
                int modeId = Activity.DEFAULT_MODE;
                Objects.requireNonNull(activity);
                Bundle bundle = new Bundle();
                bundle.putString(activity.getString(R.string.KEY_url), activity.prepareUrl());
                Intent intent_main = new Intent(activity, MainActivity.class).putExtras(bundle);
                activity.startActivity(intent_main);
                break;
            case 2:         // run the given task
                Runnable runnable = (Runnable) this.target;
                int splashDefault = Splash.DEFAULT_VALUE;
                AdsHelper.runSafely(runnable);
                break;
            case 3:         // settle the side sheet
                SideSheetBehavior.c_2 behavior = (SideSheetBehavior.c_2) this.target;
                // Clears the pending flag first, so this runnable can be posted again.
                behavior.b = false;
                w0.c_2 viewDragHelper = behavior.this$0.i;
                // While the drag helper is still settling, it re-posts itself with the same target
                // state.
                if (viewDragHelper != null && viewDragHelper.h()) {
                    behavior.a(behavior.a);
                } else {
                    SideSheetBehavior sideSheetBehavior = behavior.this$0;
                    // With no settle in progress, the final state is applied only when h is 2.
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.s(behavior.a);
                    }
                }
                break;
            // Every kind other than 0 to 3 expects an l8.e_2 target.
            default:
                l8.e_2 ae = (l8.e_2) this.target;
                Object obj = l8.e_2.m;
                ae.a(false);
        }
    }
}
