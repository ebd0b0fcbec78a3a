package app.ui.handlers;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertController;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.WebInspector;

/**
 * Builds and shows the "Source" dialog for the given content, with save,
 * parent and close buttons.
 */
public final class ShowSourceDialogRunnable implements Runnable {

    public final WebInspector.SourceBridge host;
    public final String parent;
    public final String src;

    public ShowSourceDialogRunnable(WebInspector.SourceBridge h, String hasParent, String source) {
        host = h;
        parent = hasParent;
        src = source;
    }

    @Override
    public final void run() {
        WebInspector.SourceBridge h = host;
        String p = parent;
        String s = src;

        // log both contents
        Log.d("DebugLog", "Content parent : " + p);
        Log.d("DebugLog", "content : " + s);

        WebInspector wi = h.inspector;

        // inflate the source view
        View view = ((WebInspector)wi).getLayoutInflater().inflate(R.layout.inspector_source, null);

        // add text to the field
        EditText sourceEditText = (EditText)view.findViewById(R.id.sourceEditText1);
        sourceEditText.setText(s);
        // The tag holds a Boolean. The parent-button listener may depend on it.
        sourceEditText.setTag(false);

        // show the view and the dialog
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(wi);
        String title = wi.getString(R.string.source);
        AlertController.b_2 params = builder.a;
        params.d = title;
        params.q = view;
        builder.c(wi.getResources().getString(R.string.save), new ReplaceTextScriptListener(wi, sourceEditText));

        String parentText = wi.getResources().getString(R.string.parent);
        AlertController.b_2 neutralParams = builder.a;
        neutralParams.k = parentText;
        // A null neutral listener is set here. The real listener is attached after show(), because
        // the button only exists after show().
        neutralParams.l = null;

        // A null listener on the negative button means it just closes the dialog.
        builder.b(wi.getResources().getString(R.string.close), null);
        androidx.appcompat.app.b_2 dialog = builder.a();
        dialog.show();

        // install parent-button click handler
        Button neutralButton = dialog.l(DialogInterface.BUTTON_NEUTRAL);
        // The listener gets both texts, s and p, plus the button, so one button can switch the
        // field between the content and the parent.
        neutralButton.setOnClickListener(new ToggleTextClickListener(sourceEditText, s, p, neutralButton));
    }
}
