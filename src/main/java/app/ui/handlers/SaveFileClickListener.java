package app.ui.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;

import app.download.FileSaveHelper;

/**
 * Handler for the confirm button of the save-file dialog.
 *
 * 1. Capture whatever is currently in the live editor.
 * 2. Dismiss the filename dialog.
 * 3. Open the system document picker so the user picks where to persist.
 */
public final class SaveFileClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final EditText fileNameInput;
    public final SourceCodeEditor owner;

    public SaveFileClickListener(SourceCodeEditor host, Dialog dlg, EditText field) {
        owner = host;
        dialog = dlg;
        fileNameInput = field;
    }

    @Override
    public final void onClick(View v) {
        // stash the editor contents first
        byte[] bytes = owner.codeEditor.getText().getBytes();
        owner.fileContent = bytes;

        dialog.dismiss();

        // tell the user to pick where the file goes
        Toast.makeText(owner, "Please Select The Path Where You Want To Save.", Toast.LENGTH_LONG).show();

        // put the write job into the global callback slot
        FileWriteCallback callback = new FileWriteCallback(owner);
        // This is a single static slot. A later save overwrites a callback that is still pending.
        FileSaveHelper.pendingCallback = callback;

        // finally pop the system document picker for the user to choose a destination
        Intent in = new Intent(Intent.ACTION_CREATE_DOCUMENT)
                .setType("text/plain")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_TITLE, fileNameInput.getText().toString());

        owner.createDocumentLauncher.launch(in);
    }
}
