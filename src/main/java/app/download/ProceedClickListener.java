/*
 * On a tap, shows an interstitial ad through AdsHelper for the dialog's activity, passing the
 * stored onProceed runnable along with it.
 */
package app.download;

import android.view.View;

import app.ads2.AdsHelper;

public final class ProceedClickListener implements View.OnClickListener {
    public final FileSaveHelper.DownloadFinishDialog dialog;
    public final Runnable onProceed;

    public ProceedClickListener(FileSaveHelper.DownloadFinishDialog downloadFinishDialog, Runnable runnable) {
        this.dialog = downloadFinishDialog;
        this.onProceed = runnable;
    }

    @Override
    public final void onClick(View view) {
        AdsHelper.showInterstitial(this.dialog.activity, this.onProceed);
    }
}
