package app.ui.handlers;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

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

    public ShowSourceDialogRunnable(WebInspector.SourceBridge bridge, String parent, String source) {
        host = bridge;
        this.parent = parent;
        src = source;
    }

    @Override
    public final void run() {
        // log both contents
        Log.d("DebugLog", "Content parent : " + parent);
        Log.d("DebugLog", "content : " + src);

        WebInspector wi = host.inspector;

        // inflate the source view
        View view = wi.getLayoutInflater().inflate(R.layout.inspector_source, null);

        // add text to the field
        EditText sourceEditText = (EditText)view.findViewById(R.id.sourceEditText1);
        sourceEditText.setText(src);
        // The tag holds a Boolean. The parent-button listener may depend on it.
        sourceEditText.setTag(false);

        // show the view and the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(wi);
        String title = wi.getString(R.string.source);
        builder.setTitle(title);
        builder.setView(view);
        builder.setPositiveButton(wi.getResources().getString(R.string.save), new ReplaceTextScriptListener(wi, sourceEditText));

        String parentText = wi.getResources().getString(R.string.parent);
        // A null neutral listener is set here. The real listener is attached after show(), because
        // the button only exists after show().
        builder.setNeutralButton(parentText, null);

        // A null listener on the negative button means it just closes the dialog.
        builder.setNegativeButton(wi.getResources().getString(R.string.close), null);
        AlertDialog dialog = builder.create();
        dialog.show();

        // install parent-button click handler
        Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        // The listener gets both texts plus the button, so one button can switch the
        // field between the content and the parent.
        neutralButton.setOnClickListener(new ToggleTextClickListener(sourceEditText, src, parent, neutralButton));
    }
}
