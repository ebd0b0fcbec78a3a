/*
 * Runnable that, by kind, clears the banner container, opens MainActivity, or runs a task; kinds
 * outside 0 to 2 do nothing. BannerManager posts kind 0 to the UI thread before any banner is
 * added.
 */
package app.ads2;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;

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
        switch (kind) {
            case 0:         // clear the banner container
                LinearLayout target = (LinearLayout) this.target;
                target.removeAllViews();
                // Banners added later sit in the middle.
                target.setGravity(Gravity.CENTER);
                break;
            case 1:         // open the current url in MainActivity
                Activity activity = (Activity) this.target;
                Objects.requireNonNull(activity);
                Bundle bundle = new Bundle();
                // The url from prepareUrl travels under the key named by the KEY_url string
                // resource, so MainActivity must read that same key.
                bundle.putString(activity.getString(R.string.KEY_url), activity.prepareUrl());
                Intent intent_main = new Intent(activity, MainActivity.class).putExtras(bundle);
                activity.startActivity(intent_main);
                break;
            case 2:         // run the given task
                // runSafely tolerates a null target, so nothing runs in that case.
                Runnable runnable = (Runnable) this.target;
                AdsHelper.runSafely(runnable);
                break;
        }
    }
}
