/*
 * Delivers text and a subtitle to a SourceCodeEditor. For kind 0 it lays the text out as
 * precomputed text using the editor field's own metrics, sets it on that field, and then updates
 * the action bar subtitle; any other kind does nothing.
 */
package app.ui.handlers;

import androidx.appcompat.app.ActionBar;
import androidx.core.text.PrecomputedTextCompat;
import androidx.core.widget.TextViewCompat;

import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;

import de.markusressel.kodeeditor.library.view.CodeEditText;

/**
 * Runnable that puts text into the source code editor and sets the
 * action bar subtitle (kind 0).
 */
public final class EditorUpdateRunnable implements Runnable {
    public final Object owner;
    public final Object content;
    public final Object subtitle;

    public final int kind;

    @Override public final void run() {
        switch (kind) {

            // put the text into the editor and show the subtitle
        case 0 : {
            SourceCodeEditor owner = (SourceCodeEditor)this.owner;
            String content = (String)this.content;
            String subtitle = (String)this.subtitle;
            CodeEditText text = owner.codeEditor.getCodeEditorView().getCodeEditText();
            // The metrics params come from the same view because setPrecomputedText rejects
            // precomputed text whose params do not match the view's.
            TextViewCompat.setPrecomputedText(text, PrecomputedTextCompat.create(content, TextViewCompat.getTextMetricsParams(text)));
            ActionBar actionBar = owner.getSupportActionBar();
            // With no action bar the subtitle is simply dropped, while the text is still set.
            if (actionBar != null) {
                actionBar.setSubtitle(subtitle);
            }
        }
        break;
        }
    }

    public EditorUpdateRunnable(Object first, Object second, Object third, int mode) {
        kind = mode;
        owner = first; content = second; subtitle = third;
    }
}
