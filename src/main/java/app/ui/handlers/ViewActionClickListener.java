package app.ui.handlers;

import android.app.Dialog;
import android.view.View;

import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;

/**
 * Click dispatcher for two different actions.
 *
 * The selection between behaviours is controlled by the 'mode' flag passed at
 * construction time:
 *
 *  - mode 0     ->  toggle zoom on MainActivity's shared WebView.
 *  - mode 1     ->  cancel the given dialog.
 */
public final class ViewActionClickListener implements View.OnClickListener {

    public final Object target;
    public final int mode;

    public ViewActionClickListener(Object anchor, int mode) {
        this.mode = mode; target = anchor;
    }

    @Override
    public final void onClick(View v) {
        // The mode decides how target is cast. A mismatched target throws ClassCastException.
        switch (mode) {

            // zoom toggle for the shared preview WebView
            case 0 : {
                MainActivity host = (MainActivity)target;
                // This runs before the zoom settings are applied on every click.
                host.trackLaunchAndPrompt();
                boolean on = host.zoomCheckBox.isChecked();
                // Zoom support and the built-in controls both follow the checkbox. previewWebView
                // is static and shared.
                MainActivity.previewWebView.getSettings().setBuiltInZoomControls(on);
                MainActivity.previewWebView.getSettings().setSupportZoom(on);
            }
            break;

            // cancel the dialog
            case 1: {
                Dialog dlg = (Dialog) target;
                dlg.cancel();
            }
            break;
        }
    }
}
