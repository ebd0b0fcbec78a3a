package app.ui.handlers;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Cookies;
import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.ReviewUs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.download.FeedbackTask;

/**
 * Multi-mode submit listener used by Cookies and ReviewUs.
 *   mode = 0     : save cookies entered in EditText and refresh the TextView (Cookies)
 *   mode != 0    : submit user feedback in a background thread (ReviewUs)
 */
public final class SubmitClickListener implements View.OnClickListener {
    /**
     * 0 selects the Cookies path; any other value selects the ReviewUs feedback path, which
     * decides target's required type.
     */
    private final int mode;
    private final AppCompatActivity target;
    private final EditText input;

    public SubmitClickListener(AppCompatActivity target, EditText input, int mode) {
        this.mode = mode;
        this.target = target;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            Cookies cookies = (Cookies) target;
            MainActivity.addCookies(input.getText().toString(), cookies);
            TextView textView = cookies.findViewById(R.id.Cookietext);
            textView.setTextSize(19);
            // Shows each name and value on separate lines with a divider between cookies; for
            // example "a=1;b=2" becomes a, 1, divider, b, 2.
            textView.setText(Html.fromHtml(
                    MainActivity.getCookies(cookies)
                            .replaceAll("=", "<br>")
                            .replaceAll(";", "<br>  <center>-----------------------------------------</center> <br>")
            ));
            // The static view keeps the raw cookie string, which ActionClickListener copies.
            Cookies.cookieTextView.setText(MainActivity.getCookies(cookies));
            Cookies.editorDialog.dismiss();
        } else {
            ReviewUs reviewUs = (ReviewUs) target;
            // Empty feedback skips submission and closes the rating screen directly.
            if (input.getText().toString().isEmpty()) {
                reviewUs.close_rating_activity(null);
            } else {
                // A new single-thread executor is created on every click and shut down once its
                // task ends; the handler lets FeedbackTask post results back to the main thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());
                executor.execute(new FeedbackTask(reviewUs, input, handler, 1));
                executor.shutdown();
            }
        }
    }
}
