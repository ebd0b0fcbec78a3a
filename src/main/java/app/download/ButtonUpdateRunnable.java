/*
 * Re-labels a DownloadFinishDialog's OK button as Proceed, installs the listener passed as extra,
 * and raises the button to full opacity from the 0.5 alpha the dialog constructor sets.
 */
package app.download;

import android.view.View;

import com.dortevia.webpagehtmlsource.R;

/**
 * Type 0 turns the dialog's OK button into an active "Proceed" button.
 */
public final class ButtonUpdateRunnable implements Runnable {
    public final Object extra;
    public final Object target;
    public final int type;

    public ButtonUpdateRunnable(Object target, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Only case 0 exists and it breaks, so every type reaches the same button update.
        switch (this.type) {
            case 0:
                break;
        }
        FileSaveHelper.DownloadFinishDialog dialog = (FileSaveHelper.DownloadFinishDialog) this.target;
        // extra must be a View.OnClickListener; it replaces the dialog's okClickListener, so later
        // taps no longer reach DialogClickListener.
        View.OnClickListener onClickListener = (View.OnClickListener) this.extra;
        dialog.okButton.setText(dialog.activity.getString(R.string.proceed));
        dialog.okButton.setOnClickListener(onClickListener);
        dialog.okButton.setAlpha(1.0F);
    }
}
