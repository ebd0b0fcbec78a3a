/*
 * Receives the directory picker's result and passes the chosen directory Uri to the save callback
 * held in FileSaveHelper.pendingCallback. Each failure becomes a thrown exception: a cancelled
 * picker, a null Intent, a null data Uri, or no pending callback. A single catch block then
 * records it to Crashlytics, logs its stack trace, and passes it to the pending callback's onError
 * when one exists.
 */
package app.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Handles the result of the directory picker and passes the chosen directory to the save callback. */
public final class DirectoryPickerCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * The shared instance used as picker callback.
     */
    public static final DirectoryPickerCallback instance = new DirectoryPickerCallback();

    @Override
    public final void onActivityResult(ActivityResult result) {
        try {
            // Any result code other than RESULT_OK, including a cancel, is treated as an error.
            if (result.getResultCode() == Activity.RESULT_OK) {
                final Intent intent = result.getData();
                if (intent == null) {
                    throw new Exception("The Intent is Null");
                }
                final Uri directory = intent.getData();
                if (directory == null) throw new Exception("No data received.");
                // The static field is read once into a local, so the null check and the onSuccess
                // call use the same reference.
                final FileSaveHelper.SaveCallback saveCallback = FileSaveHelper.pendingCallback;
                if (saveCallback != null) {
                    saveCallback.onSuccess(directory);
                } else {
                    throw new Exception("The CallBack doesn't Exists.");
                }
            } else {
                throw new Exception("User didn't select the directory.");
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Log.e(PageSourceActivity.class.getSimpleName(), Log.getStackTraceString(e));
            // With no pending callback, the error is only recorded and logged, and nobody else is
            // told.
            if (FileSaveHelper.pendingCallback != null) {
                FileSaveHelper.pendingCallback.onError(e);
            }
        }
    }
}
