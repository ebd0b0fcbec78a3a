/*
 * Runnable whose kind picks one of two jobs. Kind 0 switches a download dialog into its finished
 * state: new button labels and listeners, the info area shown, the finished animation in place of
 * the progress one, and a new title. Any other kind sends the ReviewUs feedback text and star
 * rating as query parameters of an HTTP GET to a webhook, then posts a MultiTaskRunnable of kind 2
 * through the handler. The three Object fields are cast according to kind.
 */
package app.download;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.airbnb.lottie.LottieAnimationView;
import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.ReviewUs;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.ui.handlers.MultiTaskRunnable;

public final class FeedbackTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object text;
    public final Object handler;

    public FeedbackTask(Object target, Object text, Object handler, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // kind 0 shows the finished state of the progress dialog, any other kind sends the review feedback
        switch (kind) {
            case 0: {
                // For kind 0, text is the Runnable handed to ProceedClickListener for the path
                // button, and handler holds the new title.
                FileSaveHelper.DownloadFinishDialog dialog = (FileSaveHelper.DownloadFinishDialog) target;
                Runnable runnable = (Runnable) text;
                String title = (String) handler;
                dialog.okButton.setText(dialog.activity.getString(R.string.ok));
                dialog.cancelButton.setText(dialog.filePath);
                dialog.okButton.setOnClickListener(dialog.okClickListener);
                dialog.infoHolder.setVisibility(View.VISIBLE);
                Log.d(FileSaveHelper.DownloadFinishDialog.class.getSimpleName(), "complete : 5");
                dialog.taskComplete = true;
                dialog.cancelButton.setOnClickListener(new ProceedClickListener(dialog, runnable));
                dialog.cancelButton.setAlpha(1);
                dialog.okButton.setAlpha(1);
                dialog.titleView.setText(title);
                // The progress animation is hidden and the finished one shown, so only one of the
                // two is visible.
                LottieAnimationView inProgressAnim = dialog.findViewById(R.id.LottieAnimInProgress);
                inProgressAnim.setVisibility(View.GONE);
                LottieAnimationView finishedAnim = dialog.findViewById(R.id.LottieAnimFinished);
                finishedAnim.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                ReviewUs reviewUs = (ReviewUs) target;
                EditText editText = (EditText)text;
                Handler handler = (android.os.Handler)this.handler;
                HttpURLConnection connection = null;
                try {
                    SimpleDateFormat s = new SimpleDateFormat("dd-MM-yy", Locale.getDefault());
                    // Only the feedback text is URL-encoded, as UTF-8. The rating is appended as a
                    // float such as 4.0, and the two-digit, hyphen-separated date needs no
                    // encoding.
                    URL url = new URL("https://hook.integromat.com/YOUR_WEBHOOK_ID?AppName=" + "HTMLSRC" + "&Dev=" + "ACME" + "&Feedback=" + URLEncoder.encode(editText.getText().toString(), "UTF-8") + "&Rating=" + reviewUs.ratingBar.getRating() + "&Date=" + s.format(new Date()));
                    URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    connection = (HttpURLConnection)urlConnection;
                    // The response code is only logged, so a non-2xx reply is treated the same as
                    // success.
                    connection.connect();
                    android.util.Log.d("DebugLog", connection.getResponseCode() + connection.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                    android.util.Log.d("DebugLog", e.toString());
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    // connection is null when the URL or the connection could not be created.
                    if (connection != null) connection.disconnect();
                }
                // The follow-up is posted after both success and IOException.
                handler.post(new MultiTaskRunnable(reviewUs, 2));
                break;
            }
        }
    }
}
