/*
 * Handles button presses for two dialogs, chosen by kind. With kind 0 the target is an Activity:
 * the negative button dismisses the dialog and the positive one opens a privacy-policy page
 * through ACTION_VIEW. Any other kind treats the target as SeeDownloads and shares the file in its
 * currentDirectory through a chooser. If that fails it falls back to a raw file URI, and finally
 * to an error toast.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Activity;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SeeDownloads;

import androidx.appcompat.app.AppCompatActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.URLConnection;
import java.util.Objects;

/**
 * Listener for multi-option dialog actions.
 */
public final class MultiActionDialogListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final AppCompatActivity target;

    public MultiActionDialogListener(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                Activity activity = (Activity) target;
                Objects.requireNonNull(activity);
                // Any other button, such as neutral, does nothing here.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    dialog.dismiss();
                } else if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse("https://privacy-policy.example/")));
                }
            }
            break;
            default: {
                SeeDownloads downloads = (SeeDownloads) target;
                Objects.requireNonNull(downloads);
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // The MIME type is guessed from the file name's extension; an unknown
                    // extension gives null, leaving the type unset.
                    shareIntent.setType(URLConnection.guessContentTypeFromName(downloads.currentDirectory.getName()));
                    // getUriForFile throws IllegalArgumentException when the file lies outside the
                    // provider's configured paths, which sends control to the fallback below.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(downloads,
                            "com.dortevia.webpagehtmlsource.provider", downloads.currentDirectory));
                    downloads.startActivity(Intent.createChooser(shareIntent, "Share Via"));
                } catch (Exception e) {
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType(URLConnection.guessContentTypeFromName(downloads.currentDirectory.getName()));
                        // The fallback shares a plain file URI built from the path. If starting
                        // that chooser fails too, the error is recorded and the user sees a toast.
                        shareIntent.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse("file://" + downloads.currentDirectory));
                        downloads.startActivity(Intent.createChooser(shareIntent, "Share File"));
                    } catch (Exception error) {
                        FirebaseCrashlytics.getInstance().recordException(error);
                        Toast.makeText(downloads.getApplicationContext(),
                                "Error While Sharing File.", Toast.LENGTH_LONG).show();
                    }
                }
            }
            break;
        }
    }
}
