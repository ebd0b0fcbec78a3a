/*
 * Click handler whose type picks the action: type 0 handles the DownloadFinishDialog's OK button,
 * and any other type closes the ReviewUs rating screen.
 */
package app.download;

import android.view.View;

import com.dortevia.webpagehtmlsource.StandaloneActivities.ReviewUs;

import app.ads2.AdsHelper;
import app.billing.BillingHelper;
import config.RemoteConfigHelper;

public final class DialogClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            default:
                ReviewUs reviewUs = (ReviewUs) this.target;
                reviewUs.close_rating_activity(null);
                return;
            case 0:
                FileSaveHelper.DownloadFinishDialog dialog = (FileSaveHelper.DownloadFinishDialog) this.target;
                // Until taskComplete is true, OK only shows the wait toast through
                // ActivityRunnable type 0; once it is true, OK dismisses the dialog and then
                // offers at most one follow-up.
                if (dialog.taskComplete) {
                    dialog.dismiss();
                    // The non-short-circuit & evaluates all three conditions every time; the
                    // upgrade path needs all three to pass, DialogRunnable type 0 is what later
                    // sets upgradePromptShown, and otherwise a review prompt is tried.
                    if (!FileSaveHelper.upgradePromptShown
                            & BillingHelper.shouldShowUpgrade(dialog.activity)
                            & RemoteConfigHelper.remoteConfig.get().getBoolean("ShouldShowUpgradeToProDialogAfterTaskComplete"))
                        AdsHelper.showInterstitial(dialog.activity, new DialogRunnable(dialog, 0));
                    else if (ReviewUs.shouldAskForReview(dialog.activity))
                        ReviewUs.launch(dialog.activity);
                } else {
                    dialog.activity.runOnUiThread(new ActivityRunnable(dialog, 0));
                }
                return;
        }
    }
}
