// Stand-in for KodeEditor's CodeEditorView (de.markusressel.kodeeditor), which is not served here:
// the view that holds the editable text.
package de.markusressel.kodeeditor.library.view;

import android.content.Context;
import android.widget.FrameLayout;

public class CodeEditorView extends FrameLayout {
    private final CodeEditText codeEditText;

    public CodeEditorView(Context context) {
        super(context);
        codeEditText = new CodeEditText(context);
        addView(codeEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CodeEditText getCodeEditText() {
        return codeEditText;
    }
}
