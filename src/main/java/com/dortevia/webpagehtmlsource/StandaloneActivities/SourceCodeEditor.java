package com.dortevia.webpagehtmlsource.StandaloneActivities;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dortevia.webpagehtmlsource.R;

import app.download.ActivityRunnable;
import app.download.FileSaveHelper;
import app.download.PageSourceActivity;
import app.download.ShareTask;
import app.ui.handlers.DialogActionListener;
import app.ui.handlers.DismissButtonListener;
import app.ui.handlers.SaveErrorToastRunnable;
import app.ui.handlers.EditorUpdateRunnable;
import app.ui.handlers.FileWriteCallback;
import app.ui.handlers.EditorErrorRunnable;
import app.ui.handlers.ShowFilenameDialogListener;
import app.ui.handlers.SourceLengthMessageRunnable;
import de.markusressel.kodeeditor.library.view.CodeEditorLayout;

/**
 * Loads a page's source (KEY_url, from the home screen and MainActivity) or a saved file (the
 * literal "URL" extra holding its path, from the downloads browser) into the code editor, and
 * saves the edited text through the create-document picker.
 */
public class SourceCodeEditor extends PageSourceActivity implements PageSourceActivity.SourceListener {
    /**
     * Longer sources are not put into the editor; the size message is shown instead.
     */
    public static final int MAX_SOURCE_LENGTH = 100000;
    public CodeEditorLayout codeEditor;
    /**
     * The bytes the picked document receives.
     */
    public byte[] fileContent;
    /**
     * The save-options or exit dialog on screen.
     */
    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeColorChangeActivity.applySavedTheme(this, getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_code_editor);
        codeEditor = findViewById(R.id.codeEditor);
        // The callers name the input under two keys: KEY_url for a URL, "URL" for a saved file.
        String url = getIntent().getStringExtra(getString(R.string.KEY_url));
        // url stays null when neither extra is present.
        if (url == null) {
            url = getIntent().getStringExtra("URL");
        }
        // Loading starts directly from onCreate. This activity is the one passed to ShareTask.
        new ShareTask(this, url, 1).run();
    }

    /**
     * Runs on the fetch or file-reading thread.
     */
    @Override
    public void onSourceLoaded(String pageSource, String url) {
        // Length is counted in chars, and the comparison is strict. A 100000-char source still
        // loads, while one of 100001 chars gets the size message.
        if (pageSource.length() > MAX_SOURCE_LENGTH) {
            // Views may only be touched on the UI thread, so both branches post there.
            runOnUiThread(new SourceLengthMessageRunnable(this, pageSource.length()));
        } else {
            runOnUiThread(new EditorUpdateRunnable(this, pageSource, url, 0));
        }
    }

    @Override
    public void onError(Exception exception) {
        // Errors from the loading thread are posted to the UI thread the same way.
        runOnUiThread(new EditorErrorRunnable(this, exception, 0));
    }

    /**
     * Static and taking the editor so runnables can call it. A null getMessage() shows as "Error :
     * null".
     */
    public static void showError(SourceCodeEditor editor, Exception exception) {
        Toast.makeText(editor, "Error : " + exception.getMessage(), Toast.LENGTH_LONG).show();
    }

    public void SaveFile(View v) {
        // Overwrites dialog, so dismissDialogAndExit dismisses whichever dialog opened last.
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.save)
                .setMessage("Save The Edited Source Code As A File?")
                .setPositiveButton("Save As", new ShowFilenameDialogListener(this))
                .setNegativeButton(R.string.cancel, DismissButtonListener.INSTANCE)
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; only the "Yes" button leads to the exit path.
        dialog = new AlertDialog.Builder(this)
                .setTitle("Exit")
                .setMessage("Do You Want To Leave The Editor? Unsaved Changes Will Be Lost.")
                .setPositiveButton("Yes", new DialogActionListener(this, 0))
                .setNegativeButton("No", DismissButtonListener.INSTANCE)
                .show();
    }

    public static void dismissDialogAndExit(SourceCodeEditor editor) {
        // Dismissed first so no dialog is still showing when the exit action runs.
        editor.dialog.dismiss();
        new ActivityRunnable(editor, 4).run();
    }

    /**
     * Receives the document the user picked: the editor's bytes are written into it and the
     * open-folder action is offered (FileWriteCallback); a failure is toasted.
     */
    public static final class FileSaveCallback implements FileSaveHelper.SaveCallback {
        public final SourceCodeEditor editor;
        public final Context context;

        public FileSaveCallback(SourceCodeEditor editor) {
            this.editor = editor;
            // The same object as editor, kept under its Context type.
            this.context = editor;
        }

        @Override
        public final void onError(Exception exception) {
            // runOnUiThread lets the toast show whichever thread reports the failure.
            editor.runOnUiThread(new SaveErrorToastRunnable(this, exception, 0));
        }

        @Override
        public final void onSuccess(Uri uri) {
            // The write and the open-folder offer are left to FileWriteCallback.
            new FileWriteCallback(editor).onSuccess(uri);
        }
    }
}
