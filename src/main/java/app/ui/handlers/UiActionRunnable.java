package app.ui.handlers;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.HistoryActivity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeViewer;

/**
 * Runnable that runs one of several UI actions, picked by 'kind'.
 */
public final class UiActionRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public UiActionRunnable(Object target, int kind) {
        this.kind = kind; this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {

            // tell the user there is no history to show
            case 0 :{
                // The target's type must match kind, or the cast throws ClassCastException.
                HistoryActivity activity =
                        (HistoryActivity) target;
                Toast.makeText(
                        activity.getApplicationContext(),
                        activity.getString(R.string.no_history_found),
                        Toast.LENGTH_LONG).show();
            }
            break;

            // show the view-source page and close the progress dialog
            case 1 :{
                SourceCodeViewer viewer = (SourceCodeViewer) target;
                // The plain-text view is hidden and the WebView shows the page through the
                // view-source: scheme.
                viewer.sourceTextView.setVisibility(View.GONE);
                WebView webview = (WebView)viewer.findViewById(R.id.webview);
                webview.setVisibility(View.VISIBLE);
                webview.loadUrl("view-source:" + viewer.url);

                // Any failure while dismissing, for example after the window is gone, is handed to
                // Crashlytics and does not crash.
                try{
                    if(viewer.progressDialog != null && viewer.progressDialog.isShowing()){
                        viewer.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            break;
        }
    }
}
