/*
 * Saves page bytes as a file and describes the saved file in a dialog. buildFileName makes a name
 * from the URL, the date and a per-name counter kept in SharedPreferences;
 * FileWriterCallback.saveFile inserts a MediaStore entry on Android 10 and later or builds a
 * FileProvider URI below that, writes the bytes and hands the URI to a UriCallback. When no URI
 * can be made and a permission was denied, it parks itself in the static pendingCallback and opens
 * the system create-document picker instead. DownloadFinishDialog reports name, size and location
 * for a URI through resolveFileInfo, while getPrefs, getSavedUrl and saveUrl keep the last visited
 * URL.
 */
package app.download;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.activity.result.contract.ActivityResultContracts;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;

import com.dortevia.webpagehtmlsource.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import java.io.File;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import androidx.appcompat.app.AppCompatActivity;
import config.RemoteConfigHelper;
import g3.PathResolver;

public class FileSaveHelper extends AppCompatActivity {
    /**
     * Set by saveFile just before it launches the picker, so the callback holding the bytes for
     * the picked document is reachable without an instance of this activity.
     */
    public static SaveCallback pendingCallback;
    /**
     * Process-wide flag that limits the upgrade-to-pro dialog to one showing; DialogRunnable type
     * 0 sets it and DialogClickListener reads it.
     */
    public static boolean upgradePromptShown;
    /**
     * Registered in a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED; results go to DirectoryPickerCallback.instance.
     */
    public final ActivityResultLauncher<Intent> createDocumentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), DirectoryPickerCallback.instance);
    /**
     * Set when the first requested permission is denied; saveFile reads it to decide whether to
     * fall back to the document picker.
     */
    public boolean permissionDenied = false;

    /**
     * Returns a directory ending in a separator: on Android 10 and later the relative
     * Download/HTMLSourceCodeViewer/ used as a MediaStore relative path, below that the absolute
     * public Downloads path plus the folder when write permission is granted, and the app's
     * private files directory plus the folder when it is not.
     */
    public static String getSaveDirectory(FileSaveHelper fileSaveHelper, Activity activity) {
        StringBuilder builder = new StringBuilder();
        boolean hasPermission = true;
        // The permission is only checked below Android 10, so hasPermission stays true on newer
        // versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            hasPermission = false;
        }
        builder.append(hasPermission ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? Environment.DIRECTORY_DOWNLOADS : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() : activity.getFilesDir().getAbsolutePath());
        builder.append(File.separator);
        builder.append("HTMLSourceCodeViewer");
        builder.append(File.separator);
        return builder.toString();
    }

    public static String getSavedUrl(Context context) {
        // Falls back to the remote-config FirstTimeUserURL value when no URL has been saved yet.
        return getPrefs(context).getString(context.getString(R.string.KEY_url), RemoteConfigHelper.remoteConfig.get().getString("FirstTimeUserURL"));
    }

    public static SharedPreferences getPrefs(Context context) {
        // The preference file is named with the same KEY_url string that getSavedUrl and saveUrl
        // use as the key inside it.
        return context.getSharedPreferences(context.getString(R.string.KEY_url), Context.MODE_PRIVATE);
    }

    /**
     * Builds a name of the form base-date (n).ext, where n counts earlier names built for the same
     * base and day, starting at 0.
     */
    public final String buildFileName(String url, String mimeType) {
        // Adds the URL to the crash log
        String message = "URL : " + url;
        FirebaseCrashlytics.getInstance().log(message);
        // MimeTypeMap returns extensions without a dot, such as html, and null for unknown types;
        // the three fallbacks cover common types it may not map.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (extension == null) {
            if (mimeType.equals("text/html")) {
                extension = ".html";
            } else if (mimeType.equals("text/plain")) {
                extension = ".txt";
            } else if (mimeType.equals("application/pdf")) {
                extension = ".pdf";
            }
        }
        // Normalizes both sources to a leading dot, so html becomes .html while .html from the
        // fallbacks is kept.
        if (!extension.startsWith(".")) {
            extension = "." + extension;
        }
        // Day-month-year joined by dashes, so the date adds no slashes to the file name.
        String date = (String) DateFormat.format("dd-MM-yyyy", new Date().getTime());
        // Counters live in a separate File preference file, one int per base-and-date key.
        SharedPreferences prefs = getSharedPreferences("File", Context.MODE_PRIVATE);
        String filename;
        try {
            // guessUrl adds a missing scheme so a bare host still parses; slashes in the path
            // become dashes so the result stays a single file name.
            URL parsedUrl = new URL(URLUtil.guessUrl(url));
            String path = parsedUrl.getPath().replaceAll("/", "-");
            String host = parsedUrl.getHost().replaceAll("www.", "");
            String baseName = host + path;
            if (!baseName.trim().endsWith("-"))
                baseName = baseName + "-";
            String key = baseName + date + " (";
            filename = key;
            int counter = prefs.getInt(key, 0);
            filename += (counter + ")" + extension);
            // apply writes to disk asynchronously but updates the in-memory value at once, so the
            // next call in the same process sees the new count.
            prefs.edit().putInt(key, counter + 1).apply();
        } catch (MalformedURLException e) {
            // Without a parseable URL the name is just the date and counter, for example DATE
            // (0).html, counted under the date alone.
            filename = date;
            int counter = prefs.getInt(filename, 0);
            filename += " (" + counter + ")" + extension;
            prefs.edit().putInt(date, counter + 1).apply();
            e.printStackTrace();
        }

        return filename;
    }

    public static void saveUrl(String url, Context context) {
        if (!url.contains("file://") && !url.isEmpty())
            getPrefs(context).edit().putString(context.getString(R.string.KEY_url),
                    URLUtil.guessUrl(url)).apply();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission is checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED)
            permissionDenied = true;
    }

    public interface UriCallback {
        void onFileSaved(Uri uri);
    }

    public interface SaveCallback {
        void onError(Exception exception);

        void onSuccess(Uri uri);
    }

    /**
     * Inner class, so onSuccess uses the enclosing activity's content resolver; saveFile sets
     * callback on entry and data only on the picker path, and onSuccess writes data to whatever
     * URI it is given.
     */
    public final class FileWriterCallback implements SaveCallback {
        public UriCallback callback;
        public byte[] data;

        @Override
        public final void onError(Exception exception) {
            // Errors are only recorded in Crashlytics; the UriCallback is not told.
            FirebaseCrashlytics.getInstance().recordException(exception);
        }

        @Override
        public final void onSuccess(Uri uri) {
            try (OutputStream outputStream = getContentResolver().openOutputStream(uri)) {
                // A null stream from the resolver ends the save silently, without calling the
                // UriCallback.
                if (outputStream == null)
                    return;
                outputStream.write(this.data);
                outputStream.close();
                this.callback.onFileSaved(uri);
            } catch (Exception exception) {
                onError(exception);
            }
        }

        /**
         * Writes data as fileName with the given MIME type and calls callback.onFileSaved with the
         * resulting URI only after the write step; failures end in a log, a Crashlytics record or
         * a toast, without the callback.
         */
        public final void saveFile(String fileName, String mimeType, Activity activity, byte[] data, UriCallback callback) {
            this.callback = callback;
            // requestPermission ends up true when no request is needed: on Android 10 and later,
            // or when write permission is already granted.
            boolean requestPermission = true;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermission = false;
            }
            // The permission request is asynchronous, so this call continues without it; below
            // Android 10 the grant check further down then fails and no URI is produced on this
            // call.
            if (!requestPermission)
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
            // The keys are the MediaStore display name, title, MIME type, data and relative path
            // columns; _data holds only the directory, which the pre-Android 10 branch reads back
            // as the folder to create.
            ContentValues values = new ContentValues();
            values.put("_display_name", fileName);
            values.put("title", fileName);
            values.put("mime_type", mimeType);
            values.put("_data", getSaveDirectory(FileSaveHelper.this, activity) + "");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                values.put("relative_path", getSaveDirectory(FileSaveHelper.this, activity) + "");
            Log.d(FileSaveHelper.class.getSimpleName() + "OutputStreamValue", values.getAsString("_data") + " AdditionalPath :  Filename : " + values.getAsString("_display_name") + " MimeType : " + values.getAsString("mime_type"));
            Uri uri = null;
            // Android 10 and later insert into the external Files collection first and retry with
            // the Downloads collection when that insert throws; if both throw, both traces are
            // logged, the first is recorded and uri stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    Uri contentUri = MediaStore.Files.getContentUri("external");
                    activity.grantUriPermission("com.example.webpagehtmlsource", contentUri, 3);
                    uri = activity.getContentResolver().insert(contentUri, values);
                } catch (Exception filesError) {
                    try {
                        Uri downloadsUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                        activity.grantUriPermission("com.example.webpagehtmlsource", downloadsUri, 3);
                        uri = activity.getContentResolver().insert(downloadsUri, values);
                    } catch (Exception downloadsError) {
                        Log.e(FileSaveHelper.class.getSimpleName(), Log.getStackTraceString(filesError));
                        Log.e(FileSaveHelper.class.getSimpleName(), Log.getStackTraceString(downloadsError));
                        FirebaseCrashlytics.getInstance().recordException(filesError);
                    }
                }
            } else if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                // mkdirs creates the app folder if needed; the file itself is not created here,
                // only its FileProvider URI, whose authority is the package name plus .provider.
                File dir = new File(values.getAsString("_data"));
                dir.mkdirs();
                File file = new File(dir, values.getAsString("_display_name"));
                uri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);
            }
            // With no URI, the picker fallback runs only if a permission was denied earlier;
            // otherwise the call ends with nothing written and no callback.
            if (uri == null) {
                if (FileSaveHelper.this.permissionDenied) {
                    FileSaveHelper.pendingCallback = this;
                    // The create-document intent offers fileName as the suggested title and limits
                    // the picker to openable documents of this MIME type; this callback and its
                    // data are kept for whatever receives the result.
                    FileSaveHelper.this.createDocumentLauncher.launch(new Intent("android.intent.action.CREATE_DOCUMENT").setType(mimeType).addCategory("android.intent.category.OPENABLE").putExtra("android.intent.extra.TITLE", fileName));
                    this.data = data;
                }
                return;
            }
            try (OutputStream outputStream = activity.getContentResolver().openOutputStream(uri)) {
                // A null stream skips the write, yet the callback below still runs with the URI.
                if (outputStream != null) {
                    outputStream.write(data);
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                // Write failures show the exception message in a long toast and return before the
                // callback.
                Toast.makeText(activity, "Error : " + e.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            // The callback runs only once the bytes are written, so the caller gets the URI.
            callback.onFileSaved(uri);
        }
    }

    /**
     * Dialog about a saved file: both buttons start dimmed at 0.5 alpha, OK stays bound to
     * DialogClickListener type 0 until another listener is installed, taskComplete decides what OK
     * does, and resolveFileInfo fills in the file's name, size and location.
     */
    public static final class DownloadFinishDialog extends Dialog {
        public final ShowCallback callback;
        /**
         * The three labels are the localized field names followed by a space and colon, built once
         * in the constructor.
         */
        public final String fileLocationLabel;
        public final String fileSizeLabel;
        public AppCompatActivity activity;
        public final MaterialButton cancelButton;
        public final String fileNameLabel;
        public final LinearLayout infoHolder;
        public final MaterialTextView fileNameView;
        public final MaterialTextView fileSizeView;
        public final MaterialTextView fileLocationView;
        public final MaterialButton okButton;
        public final MaterialTextView titleView;
        public final DialogClickListener okClickListener = new DialogClickListener(this, 0);
        /**
         * Read by DialogClickListener: while false, OK only shows a wait toast.
         */
        public boolean taskComplete = false;
        public final String filePath;
        /**
         * Set in show and used only to log how long after the dialog appeared resolveFileInfo
         * finished.
         */
        public long startTime;

        public DownloadFinishDialog(AppCompatActivity activityBase, String title, String filePath, ShowCallback callback) {
            super(activityBase, R.style.AppTheme_Dialog);
            this.activity = activityBase;
            this.callback = callback;
            this.fileNameLabel = activityBase.getString(R.string.File_name) + " :";
            this.fileSizeLabel = activityBase.getString(R.string.File_size) + " :";
            this.fileLocationLabel = activityBase.getString(R.string.File_location) + " :";
            this.filePath = filePath;
            setContentView(R.layout.dialog_download_finish);
            this.titleView = (MaterialTextView) findViewById(R.id.title);
            this.titleView.setText(title);
            this.cancelButton = (MaterialButton) findViewById(R.id.action_1);
            this.cancelButton.setText(activityBase.getString(R.string.cancel));
            this.cancelButton.setOnClickListener(new CancelClickListener(this, activityBase));
            this.cancelButton.setAlpha(0.5f);
            this.okButton = (MaterialButton) findViewById(R.id.ok);
            this.okButton.setOnClickListener(this.okClickListener);
            this.okButton.setAlpha(0.5f);
            this.infoHolder = (LinearLayout) findViewById(R.id.info_holder);
            this.fileNameView = (MaterialTextView) findViewById(R.id.filename);
            this.fileSizeView = (MaterialTextView) findViewById(R.id.filesize);
            this.fileLocationView = (MaterialTextView) findViewById(R.id.filelocation);
            // Width matches the parent and height wraps the content; the window is null-checked
            // before use.
            Window window = getWindow();
            if (window != null)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        /**
         * Works out the display name, size and path of a saved file from its URI, trying several
         * sources for each, then posts them to the views on the UI thread.
         */
        public final void resolveFileInfo(Uri uri) {
            Context context = activity;
            String filename = null;
            // For content URIs the name comes from the display name column, then the title column;
            // the cursor is closed on success and also when reading throws, keeping the original
            // exception with any close failure added as suppressed.
            if (uri.getScheme().equals("content")) {
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null)
                    try {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex("_display_name");
                            if (columnIndex < 0)
                                columnIndex = cursor.getColumnIndex("title");
                            if (columnIndex >= 0)
                                filename = cursor.getString(columnIndex);
                        }
                    } catch (Throwable throwable) {
                        try {
                            cursor.close();
                        } catch (Throwable throwable1) {
                            throwable.addSuppressed(throwable1);
                        }
                        throw throwable;
                    }
                if (cursor != null)
                    cursor.close();
            }
            // Otherwise the last path segment is used, so a path /x/Download/a.html gives a.html.
            if (filename == null) {
                filename = uri.getPath();
                int index = filename.lastIndexOf('/');
                if (index != -1)
                    filename = filename.substring(index + 1);
            }
            String fileSize = null;
            if (uri.getScheme().equals("content"))
                fileSize = PathResolver.getFileSize(activity, uri);
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) & fileSize == null) {
                String documentId = DocumentsContract.getDocumentId(uri);
                fileSize = PathResolver.getFileSize(activity, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)));
            }
            // Last fallback reads the file at the URI's path; File.length returns 0 when no file
            // exists there.
            if (fileSize == null)
                fileSize = Formatter.formatFileSize(activity, (new File(uri.getPath())).length());
            if (fileSize == null)
                fileSize = Formatter.formatFileSize(activity, 0L);
            String path = PathResolver.getFilePath(activity, uri);
            Log.d(PathResolver.class.getSimpleName(), "isContentUri : " + path);
            // Document ids look like storage:relative, so primary:Download/a.html gives storage
            // primary and relative /Download/a.html; the block below tests existence only for the
            // primary and secondary candidates and uses the EXTERNAL_STORAGE one unchecked.
            if (DocumentsContract.isDocumentUri(activity, uri)) {
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                String storageType = parts[0];
                String relativePath = "/" + ((parts.length > 1) ? parts[1] : "");
                String documentPath;
                // Prefers primary storage, then the secondary, then the external storage root
                resolve:
                {
                    if ("primary".equalsIgnoreCase(storageType)) {
                        documentPath = Environment.getExternalStorageDirectory() + relativePath;
                        if (new File(documentPath).exists())
                            break resolve;
                    }
                    documentPath = System.getenv("SECONDARY_STORAGE") + relativePath;
                    if (!new File(documentPath).exists())
                        documentPath = System.getenv("EXTERNAL_STORAGE") + relativePath;
                }
                if (!documentPath.equals(""))
                    path = documentPath;
            }
            Log.d(PathResolver.class.getSimpleName(), "isDocumentUri : " + path);
            try {
                // For download-provider documents the path is looked up again by numeric id; a
                // non-numeric id makes parseLong throw, which is caught so the earlier path stays.
                if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    Log.d(PathResolver.class.getSimpleName(), "isDownloadsDocument true");
                    String documentId = DocumentsContract.getDocumentId(uri);
                    path = PathResolver.getFilePath(activity, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(PathResolver.class.getSimpleName(), "isDownloadsDocument : " + path);
            // If every lookup left path null, the raw URI path is shown.
            String displayPath = path == null ? (new File(uri.getPath())).getPath() : path;
            // runOnUiThread keeps the view updates on the UI thread even when this method runs on
            // a worker thread.
            activity.runOnUiThread(new SpannedTextUpdater(this, filename, fileSize, displayPath));
            long currentTimeMillis = System.currentTimeMillis();
            Log.d(PathResolver.class.getSimpleName(), "TimeInSeconds : " + TimeUnit.MILLISECONDS.toSeconds(currentTimeMillis - startTime) + " Time in Millis : " + (currentTimeMillis - startTime));
        }

        @Override
        public final void show() {
            super.show();
            this.startTime = System.currentTimeMillis();
            this.callback.onShown();
        }

        /**
         * Logs, then hands proceedAction and filePath to FeedbackTask type 0 on the UI thread.
         */
        public final void postCompletion(Runnable proceedAction, String filePath) {
            Log.d(DownloadFinishDialog.class.getSimpleName(), "complete : 1");
            activity.runOnUiThread(new FeedbackTask(this, proceedAction, filePath, 0));
        }

        public interface ShowCallback {
            void onShown();
        }
    }
}
