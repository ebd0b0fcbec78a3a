/*
 * Turns a page URL into saved text, a shared text file, or a PDF. TextSaver shows a
 * DownloadFinishDialog whose show callback starts the fetch, then hands the dialog a click handler
 * that writes the loaded text. SharingHandler writes the fetched text to the app's external
 * downloads directory and shares it through a FileProvider Uri after an interstitial. PdfSaver
 * lays out the WebView through its print adapter. Both fetching savers go through fetchSource,
 * which runs a PageFetchTask on a fresh worker thread; openFollowingRedirects is the HTTP entry
 * point that task uses.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dortevia.webpagehtmlsource.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads2.AdsHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import listeners.FollowUpRunnable;
import pdf.PdfLayoutCallback;
import pdf.PdfPrintConfig;
import storage.FileStorage;

@SuppressWarnings("ALL")
public class PageSourceActivity extends FileSaveHelper {
    /**
     * Builds a chooser for viewing dataUri as the given MIME type, with read and write URI grants
     * on the intent. Android N and newer get ACTION_QUICK_VIEW, and older versions get
     * ACTION_VIEW. Any exception from the policy and permission step is swallowed, so the intent
     * is still returned.
     */
    public static Intent createViewIntent(Uri dataUri, Context context, String type) {
        try {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            context.grantUriPermission("com.dortevia.webpagehtmlsource", dataUri, 0);
        } catch (Exception e) {
        }
        String viewAction = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Intent.ACTION_QUICK_VIEW : Intent.ACTION_VIEW;
        return Intent.createChooser(
                new Intent(viewAction).putExtra(Intent.EXTRA_STREAM, dataUri).setDataAndType(dataUri, type)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                context.getString(R.string.view_file));
    }

    /**
     * Saves page source as plain text: save shows a dialog whose showing starts the fetch, then
     * the result fills the dialog's save button.
     */
    public final class TextSaver implements SourceListener, UriCallback {
        /**
         * A new dialog is created on every save call; onFileSaved, onSourceLoaded and onError all
         * dereference it, so they depend on save having run first.
         */
        public FileSaveHelper.DownloadFinishDialog progressDialog;
        /**
         * Set to "text/plain" by save; DeferredAction reads it when opening the file, and
         * UserAgentToggle reads it when naming and writing the file.
         */
        public String mimeType;

        PageSourceActivity owner() {
            return PageSourceActivity.this;
        }

        @Override
        public final void onFileSaved(final Uri fileUri) {
            progressDialog.resolveFileInfo(fileUri);
            // DeferredAction kind 0 opens fileUri through createViewIntent using this saver's
            // mimeType; postCompletion receives it together with the saved-file label.
            Runnable finalJob = new DeferredAction(this, fileUri, 0);
            progressDialog.postCompletion(finalJob, getString(R.string.saved_file));
        }

        /**
         * srcCode is not written here: SaveCallbackTask passes it to fetchSource as the URL to
         * load once the dialog is shown.
         */
        public final void save(String srcCode) {
            mimeType = "text/plain";
            progressDialog = new FileSaveHelper.DownloadFinishDialog(PageSourceActivity.this,
                    getString(R.string.saving_files),
                    getString(R.string.view_file),
                    new SaveCallbackTask(this, srcCode));
            progressDialog.show();
        }

        @Override
        public final void onSourceLoaded(String pageSource, String url) {
            Log.d(PageSourceActivity.class.getSimpleName(), "SourceCodeLoadedSuccessfully");
            FileSaveHelper.DownloadFinishDialog dialog = progressDialog;
            // This runs on the fetch worker thread, so the click handler carrying url and
            // pageSource is handed to the dialog through a Runnable posted to its activity's UI
            // thread.
            UserAgentToggle saveClick = new UserAgentToggle(this, url, pageSource);
            dialog.activity.runOnUiThread(new ButtonUpdateRunnable(dialog, saveClick, 0));
        }

        @Override
        public final void onError(Exception exception) {
            exception.printStackTrace();
            Log.d(PageSourceActivity.class.getSimpleName(), "SourceCodeFailedToLoad");
            // The dialog is dismissed first; the error toast itself is posted to the UI thread as
            // ErrorOrSplashTask kind 0.
            progressDialog.dismiss();
            runOnUiThread(new ErrorOrSplashTask(this, exception, 0));
        }
    }

    /**
     * share shows an indefinite snackbar and starts the fetch; onSourceLoaded writes the text to a
     * file and shares it, and onError reports the failure.
     */
    public final class SharingHandler implements SourceListener {
        /**
         * Assigned in share; onSourceLoaded dismisses it, and so does ErrorToastTask kind 0 on
         * failure.
         */
        public Snackbar snackbar;

        PageSourceActivity owner() {
            return PageSourceActivity.this;
        }

        public final void share(String url) {
            snackbar = Snackbar.make(findViewById(R.id.main), getString(R.string.sharing_files), Snackbar.LENGTH_INDEFINITE);
            snackbar.show();
            fetchSource(url, this);
        }

        @Override
        public final void onSourceLoaded(String pageSource, String url) {
            snackbar.dismiss();
            File file;
            try {
                //Generate the file name in the pattern of HOST NAME + File Extension and path it to the private storage so it will be deleted when
                //the app be uninstalled.
                String hostName = new URL(URLUtil.guessUrl(url)).getHost().replace("www.", "");
                file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + hostName + ".txt");
            } catch (MalformedURLException e) {
                //If there's any exceptions at that time, the file name will be SharedFile.txt
                file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + "SharedFile.txt");
            }
            Log.d("DebugLog", file.toString());

            //Delete the file if existing already.
            if (file.exists()) {
                // The same host always maps to the same name, so an earlier shared file for that
                // host is replaced.
                file.delete();
            }
            try {
                //Write the text bytes to the mentioned file.
                try (Writer writer = new FileWriter(file)) {
                    writer.append(pageSource);
                    writer.flush();
                }

                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // provider's configured paths; the catch below turns that into a toast and a
                // Crashlytics record.
                Uri fileUri = FileProvider.getUriForFile(PageSourceActivity.this,
                        "com.dortevia.webpagehtmlsource.provider", file);
                Intent shareIntent = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_STREAM, fileUri);
                // ShareTask kind 0, which opens the share chooser, is given to
                // showInterstitialWithCount as the job to run.
                AdsHelper.showInterstitialWithCount(PageSourceActivity.this, new ShareTask(this, shareIntent, 0));
            } catch (Exception e) {
                Toast.makeText(PageSourceActivity.this, "Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        @Override
        public final void onError(final Exception exception) {
            // ErrorToastTask kind 0 shows the toast and dismisses the snackbar on the UI thread.
            runOnUiThread(new ErrorToastTask(this, exception, 0));
        }
    }

    /**
     * PageFetchTask calls exactly one of these per fetch, on the fetching thread.
     */
    public interface SourceListener {
        void onSourceLoaded(String pageSource, String baseUrl);

        void onError(Exception exception);
    }


    public final class PdfSaver implements UriCallback {
        /**
         * Set by savePdf from the page URL with the application/pdf type; PdfSaveClick later uses
         * it as the saved file's name.
         */
        public String pdfName;
        /**
         * Created anew by save; onFileSaved relies on it being set.
         */
        public FileSaveHelper.DownloadFinishDialog progressDialog;

        public PageSourceActivity owner() {
            return PageSourceActivity.this;
        }

        @Override
        public final void onFileSaved(final Uri fileUri) {
            progressDialog.resolveFileInfo(fileUri);
            Runnable finalJob = new FollowUpRunnable(this, fileUri, 1);
            progressDialog.postCompletion(finalJob, getString(R.string.saved_file));
        }

        /**
         * Static, taking the saver, because PdfRenderTask calls it when the dialog shows.
         */
        public static void savePdf(PdfSaver owner, WebView webview) {
            // getUrl can be null, for example before anything has loaded; the saved URL is used
            // instead.
            String title = webview.getUrl();
            if (title == null) title = getSavedUrl(owner.owner());
            owner.pdfName = owner.owner().buildFileName(title, "application/pdf");
            // Below API 21, pdfName is set but nothing is rendered.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Toast.makeText(owner.owner(), "Saving As PDF Is Not Supported Below Android 21 Level.", Toast.LENGTH_LONG).show();
                return;
            }
            // A progress value under 100 means the page is still loading, so only a toast is
            // shown.
            if (webview.getProgress() < 100) {
                Toast.makeText(owner.owner(), "Saving As PDF Works after Browser has been loaded.", Toast.LENGTH_LONG).show();
            } else {
                PrintDocumentAdapter printAdapter = webview.createPrintDocumentAdapter(owner.pdfName);
                // The output is A4 at 600 by 600 dpi with no margins.
                PrintAttributes attributes = new PrintAttributes.Builder()
                        .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                        .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                        .build();
                File folder = new File(FileStorage.getStorageDirectory(owner.owner()), owner.pdfName);
                // count ends as the number of entries in folder, or 0 when folder does not exist.
                int count = 0;
                if (folder.exists()) {
                    for (int i = 0; i < Objects.requireNonNull(folder.listFiles()).length; i++) {
                        count++;
                    }
                }
                File file = new File(FileStorage.getStorageDirectory(owner.owner()) + owner.pdfName.replace(".pdf", ""), count + ".pdf");
                if (!file.exists()) {
                    file.mkdir();
                }

                PdfPrintConfig config = new PdfPrintConfig(attributes);
                // PdfContext ties the layout callback back to this saver, so later results and
                // errors can reach its activity and pdfName.
                PdfContext listener = new PdfContext(owner);
                try {
                    // Layout is started directly on the adapter; PdfLayoutCallback receives the
                    // result and later writes into folder.
                    printAdapter.onLayout(null, attributes, null, new PdfLayoutCallback(config, printAdapter, folder, owner.pdfName, listener), null);
                } catch (Exception e) {
                    // Example: an IllegalStateException("x") becomes "Error :
                    // java.lang.IllegalStateException: x. Please Try Again"; UiTask kind 0 shows
                    // it as a toast on the UI thread.
                    e = new Exception("Error : " + e + ". Please Try Again");
                    listener.pdfSaver.owner().runOnUiThread(new UiTask(listener, e, 0));
                }
            }
        }

        /**
         * The PdfRenderTask show callback is what leads to savePdf once the dialog is visible.
         */
        public final void save(WebView webview) {
            progressDialog = new FileSaveHelper.DownloadFinishDialog(PageSourceActivity.this,
                    getString(R.string.saving_files),
                    getString(R.string.view_file),
                    new PdfRenderTask(this, webview));
            progressDialog.show();
        }
    }

    /**
     * Loads the page source in the background and reports it to the listener.
     */
    public final void fetchSource(String currentUrl, SourceListener viewCodeListener) {
        // A new single-thread executor is made per call, so each fetch runs on its own thread,
        // which ends with the fetch.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new PageFetchTask(this, currentUrl, viewCodeListener));
        // shutdown still lets the queued task run to completion; it only stops new work, after
        // which the thread ends.
        executor.shutdown();
    }

    /**
     * Opens connection following redirects.
     */
    public final HttpURLConnection openFollowingRedirects(URL url) throws IOException {
        // Each hop is wrapped by Firebase Performance. getResponseCode performs the request, and
        // only 301 and 302 responses are followed, by opening a new connection to the Location
        // header. Example: the 21st redirect throws ProtocolException. Any other code, including
        // 307, is returned as is.
        HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        connection.setInstanceFollowRedirects(true);
        int redirects = 0;
        while (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM
                | connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
            if (++redirects > 20) throw new ProtocolException("Too many redirects");
            String newUrl = connection.getHeaderField("Location");
            connection.disconnect();
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(newUrl).openConnection());
        }
        return connection;
    }

}
