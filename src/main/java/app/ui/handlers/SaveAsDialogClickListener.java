package app.ui.handlers;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;

import app.download.FileSaveHelper;

/**
 * Click handler for the filename dialog of the source code editor.
 *
 * On tap:
 *   1. snapshots the current editor buffer into the editor instance,
 *   2. dismisses the filename dialog,
 *   3. opens the system document picker so the user can choose where to put the file.
 */
public final class SaveAsDialogClickListener implements View.OnClickListener {

    public final Dialog filenameDialog;
    public final SourceCodeEditor editor;

    public SaveAsDialogClickListener(SourceCodeEditor editor, Dialog filenameDialog) {
        this.editor = editor;
        this.filenameDialog = filenameDialog;
    }

    @Override
    public final void onClick(View view) {
        // snapshot the editor buffer
        editor.fileContent = editor.codeEditor.getText().getBytes();

        // close the filename prompt before launching the document picker
        filenameDialog.dismiss();

        // grab the filename the user typed
        EditText filenameField = filenameDialog.findViewById(R.id.dialog_edittext_filename);

        // register a save callback for this editor
        FileSaveHelper.pendingCallback = new SourceCodeEditor.FileSaveCallback(editor);

        Toast.makeText(editor, "Please Select The Path Where You Want To Save.", Toast.LENGTH_LONG)
                .show();

        // launch the system document picker so the user can choose the destination folder+filename
        Intent in = new Intent(Intent.ACTION_CREATE_DOCUMENT)
                .setType("text/plain")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_TITLE, filenameField.getText().toString());

        editor.createDocumentLauncher.launch(in);
    }
}
