package app.download;

import android.view.View;

import com.dortevia.webpagehtmlsource.R;

import n7.l_2$a;

/**
 * Type 0 turns the dialog's OK button into an active "Proceed" button. Any other type runs the
 * given task and reports success or failure to the handler.
 */
public final class ButtonUpdateRunnable implements Runnable {
    public final Object extra;
    public final Object target;
    public final int type;

    public ButtonUpdateRunnable(Object obj, Object obj2, int i) {
        this.type = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default:
                Runnable runnable = (Runnable) this.target;
                n7.l_2.b_2 handler = (n7.l_2.b_2) this.extra;
                try {
                    // Success is reported only if the task returns without throwing. An exception
                    // goes to the failure path instead.
                    runnable.run();
                    ((l_2$a) handler).a(null);
                } catch (Exception e) {
                    ((l_2$a) handler).b(e);
                }
                return;
            case 0:
                break;
        }
        FileSaveHelper.DownloadFinishDialog dialog = (FileSaveHelper.DownloadFinishDialog) this.target;
        View.OnClickListener onClickListener = (View.OnClickListener) this.extra;
        dialog.okButton.setText(dialog.activity.getString(R.string.proceed));
        dialog.okButton.setOnClickListener(onClickListener);
        dialog.okButton.setAlpha(1.0F);
    }
}
