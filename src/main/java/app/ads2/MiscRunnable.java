package app.ads2;

import android.app.Activity;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;

import app.ui.handlers.FileWriteCallback;

import java.util.Objects;

public final class MiscRunnable implements Runnable {
    public final int kind;
    public final Object mTarget;
    public final Object mTarget1;

    public MiscRunnable(Object target_0, Object target_1, int kind) {
        this.kind = kind;
        this.mTarget = target_0;
        this.mTarget1 = target_1;
    }

    @Override
    public final void run() {
        // What mTarget and mTarget1 must be depends on kind, as in the other runnables.
        switch (kind) {
            case 0:     // show whichever interstitial is loaded, else just run the task
                Activity aC = (Activity) this.mTarget;
                Runnable r = (Runnable) this.mTarget1;
                // AdMob comes first when both interstitials are loaded.
                if (AdsHelper.AdMobInterstitial.isLoaded() == 1) {
                    AdsHelper.AdMobInterstitial.show(aC, r);
                } else if (AdsHelper.UnityInterstitial.isLoaded() == 1) {
                    AdsHelper.UnityInterstitial.show(aC, r);
                } else {
                    AdsHelper.runSafely(r);
                }
                break;
            case 1:     // put the url into the url field
                MainActivity mA = (MainActivity) this.mTarget;
                String str_url = (String) this.mTarget1;
                Objects.requireNonNull(mA);
                try {
                    // Clearing and then appending leaves the cursor at the end of the url.
                    mA.urlEditText.setText("");
                    mA.urlEditText.append(str_url);
                } catch (Exception g) {
                    Toast.makeText(mA.getApplicationContext(), "Error : " + g.getMessage(),
                            Toast.LENGTH_LONG).show();
                }
                break;
            default:    // show the error message
                FileWriteCallback mN = (FileWriteCallback) this.mTarget;
                Exception e = (Exception) this.mTarget1;
                Toast.makeText(mN.activity, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
