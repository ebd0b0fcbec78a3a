/*
 * Runs one of several UI actions selected by type, each casting target to its own class: type 0
 * shows the upgrade dialog for a DownloadFinishDialog, 1 clears Activity's exitPending, 2 opens
 * SourceCodeEditor for MainActivity's current URL, 3 fades in ReviewUs's close button, and any
 * other value dismisses SourceCodeViewer's progress dialog.
 */
package app.download;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.ReviewUs;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeViewer;

import app.billing.BillingHelper;

public final class DialogRunnable implements Runnable {
    public final Object target;
    public final int type;

    public DialogRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                ((Activity) this.target).exitPending = false;
                return;
            case 2:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.startActivity((new Intent(mainActivity, SourceCodeEditor.class)).putExtra(mainActivity.getString(R.string.KEY_url), mainActivity.getCurrentUrl()));
                return;
            case 3:
                ((ReviewUs) this.target).closeButton.setVisibility(View.VISIBLE);
                // The button is made visible first, then its alpha animates from 0.5 to 1.0 over
                // 300 ms.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(((ReviewUs) this.target).closeButton, "alpha", new float[]{0.5F, 1.0F});
                objectAnimator.setDuration(300L);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(objectAnimator);
                animatorSet.start();
                return;
            default:
                SourceCodeViewer sourceCodeViewer = (SourceCodeViewer) this.target;
                try {
                    // The null and isShowing checks skip a dialog that was never created or is no
                    // longer showing; anything dismiss still throws is recorded in Crashlytics
                    // instead of propagating.
                    if (sourceCodeViewer.progressDialog != null && sourceCodeViewer.progressDialog.isShowing())
                        sourceCodeViewer.progressDialog.dismiss();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                return;
            case 0:
                break;
        }
        // Type 0 ends here: the static flag limits the upgrade dialog to once per process, and it
        // is set true even when the dialog was skipped.
        FileSaveHelper.DownloadFinishDialog dialog = (FileSaveHelper.DownloadFinishDialog) this.target;
        if (!FileSaveHelper.upgradePromptShown)
            BillingHelper.showUpgradeDialog(dialog.activity.getSupportFragmentManager(), dialog.activity);
        FileSaveHelper.upgradePromptShown = true;
    }
}
