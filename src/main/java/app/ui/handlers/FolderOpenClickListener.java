/*
 * On click, asks the system to open the folder URI given at construction. It sends an ACTION_VIEW
 * intent typed as a directory through a chooser titled "Open folder", started from the save
 * handler's activity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;

import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;

public final class FolderOpenClickListener implements View.OnClickListener {

    public final FindText.SaveResultHandler holder;
    public final Uri targetUri;

    public FolderOpenClickListener(FindText.SaveResultHandler callbackHolder, Uri folderUri) {
        holder = callbackHolder;
        targetUri = folderUri;
    }

    @Override
    public final void onClick(View v) {
        Intent openIntent = new Intent(Intent.ACTION_VIEW);
        openIntent.setDataAndType(targetUri, DocumentsContract.Document.MIME_TYPE_DIR);
        // Wrapping the intent in a chooser shows the app picker on each click instead of using a
        // default app.
        holder.activity.startActivity(Intent.createChooser(openIntent, "Open folder"));
    }
}
