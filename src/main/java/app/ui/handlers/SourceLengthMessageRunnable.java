/*
 * Replaces the source editor's content with a notice that the page source is too long to process,
 * quoting its length and suggesting the save-website option instead.
 */
package app.ui.handlers;

import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;

public final class SourceLengthMessageRunnable implements Runnable {

    public final SourceCodeEditor editor;
    /**
     * Quoted as is in the message, so a length of 250000 shows as Because The Length is : 250000.
     */
    public final int length;

    public SourceLengthMessageRunnable(SourceCodeEditor editor, int length) {
        this.editor = editor;
        this.length = length;
    }

    @Override
    public final void run() {
        // Meant to be posted to the UI thread, since it writes to a view.
        editor.codeEditor.setText("We Are Not Able To Process Source Code \nBecause The Length is : "
                + length + " & Due To Large Length The Feature Is Disabled For This Website.\n" +
                "You Can Save Website, Then View It. \nSave Website Button Will Save Source Code And Website View");
    }
}
