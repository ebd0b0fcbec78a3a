// Stand-in for KodeEditor's CodeEditText (de.markusressel.kodeeditor), which is not served here:
// the editable text view inside the code editor.
package de.markusressel.kodeeditor.library.view;

import android.content.Context;
import android.widget.EditText;

public class CodeEditText extends EditText {
    public CodeEditText(Context context) {
        super(context);
    }
}
