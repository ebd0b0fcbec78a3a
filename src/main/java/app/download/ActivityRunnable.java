/*
 * Runs one of several unrelated UI actions chosen by the integer type, casting the shared target
 * to the class that action needs, so a type paired with the wrong target fails with a
 * ClassCastException. Type 0 toasts on a DownloadFinishDialog's activity, 1 opens Preview, 2
 * refreshes FindText results, 3 clears MainActivity's back-press flag, 4 queues the editor finish
 * step, and any other value drives the Splash hand-off.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;
import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Preview;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;
import com.dortevia.webpagehtmlsource.StandaloneActivities.Splash;

import app.ui.handlers.EditorFinishRunnable;
import app.ui.handlers.SplashFinishRunnable;

public final class ActivityRunnable implements Runnable {
    public final Object target;
    public final int type;

    public ActivityRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Case order does not matter here: type 0 breaks out to the toast after the switch, and
        // every type outside 0 to 4 lands in default.
        switch (this.type) {
            case 1:
                ((Activity) this.target).startActivity((new Intent((Activity) this.target, Preview.class))
                        .putExtra(((Activity) this.target).getString(R.string.KEY_url), ((Activity) this.target).prepareUrl()));
                return;
            default:
                Splash splash = (Splash) this.target;
                // isReady makes the hand-off happen once even if this runnable runs again; the
                // no-argument Handler binds to the calling thread's Looper, and
                // SplashFinishRunnable is posted 2000 ms later.
                if (!splash.isReady) {
                    splash.isReady = true;
                    splash.startActivity(new Intent(splash.getApplicationContext(), Activity.class));
                    new Handler().postDelayed(new SplashFinishRunnable(splash), 2000L);
                }
                return;
            case 2:
                FindText findText = (FindText) this.target;
                findText.updateResults(findText.sourceText, findText.searchText);
                // The swap from loading view to results happens only while the loading view is
                // still showing; later runs just refresh the results.
                if (findText.loadingView.getVisibility() != View.GONE) {
                    findText.resultView.setVisibility(View.VISIBLE);
                    findText.loadingView.setVisibility(View.GONE);
                }
                return;
            case 3:
                ((MainActivity) this.target).backPressedOnce = false;
                return;
            case 4:
                SourceCodeEditor sourceCodeEditor = (SourceCodeEditor) this.target;
                sourceCodeEditor.runOnUiThread(new EditorFinishRunnable(sourceCodeEditor));
                return;
            case 0:
                break;
        }
        // Reached only for type 0, which DialogClickListener posts when OK is pressed before the
        // dialog's task is complete.
        Context context = ((FileSaveHelper.DownloadFinishDialog) this.target).activity;
        Toast.makeText(context, context.getString(R.string.waiting_for_task_to_finish), Toast.LENGTH_LONG).show();
    }
}
