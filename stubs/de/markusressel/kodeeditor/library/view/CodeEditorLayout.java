// Stand-in for KodeEditor's CodeEditorLayout (de.markusressel.kodeeditor), which is not served
// here: a layout around one CodeEditorView, with the text accessors the app calls.
package de.markusressel.kodeeditor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeEditorLayout extends FrameLayout {
    private final CodeEditorView codeEditorView;

    public CodeEditorLayout(Context context) {
        this(context, null);
    }

    public CodeEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        codeEditorView = new CodeEditorView(context);
        addView(codeEditorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CodeEditorView getCodeEditorView() {
        return codeEditorView;
    }

    public String getText() {
        return codeEditorView.getCodeEditText().getText().toString();
    }

    public void setText(String text) {
        codeEditorView.getCodeEditText().setText(text);
    }
}
