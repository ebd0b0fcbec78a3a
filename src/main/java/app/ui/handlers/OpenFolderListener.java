/*
 * Opens a folder in whatever app the user picks from a chooser. It uses the URI passed in and the
 * directory MIME type, and takes its context from the FileWriteCallback's source editor activity.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;

import com.dortevia.webpagehtmlsource.R;

import java.util.Objects;

/**
 * Listener that opens the folder in a file manager via an intent.
 */
public final class OpenFolderListener implements View.OnClickListener {

    public final FileWriteCallback folderCallback;
    public final Uri uri;

    public OpenFolderListener(FileWriteCallback folderCallback, Uri uri) {
        this.folderCallback = folderCallback;
        this.uri = uri;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(folderCallback);
        Intent openIntent = new Intent(Intent.ACTION_VIEW);
        // The directory MIME type limits the chooser to apps that declare they can handle folders.
        openIntent.setDataAndType(uri, DocumentsContract.Document.MIME_TYPE_DIR);
        Context activity = folderCallback.activity;
        activity.startActivity(Intent.createChooser(openIntent, activity.getString(R.string.open_folder)));
    }
}
