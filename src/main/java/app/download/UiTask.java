/*
 * Runs one of two UI jobs chosen by kind. With 0, a PdfContext's activity shows a long toast built
 * from a formatted PDF-save error string. With 1, a WebInspector's touch inspector is shown or
 * hidden from a mode string. Owner and payload must match the kind, or the casts throw; any other
 * kind does nothing. savePdf posts kind 0 with runOnUiThread.
 */
package app.download;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.WebInspector;

/** Runs one of two small UI jobs, chosen by kind. */
public final class UiTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public UiTask(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // 0 PDF error toast, 1 touch inspector state.
        switch (kind) {
            case 0: {
                PdfContext ctx = (PdfContext) owner;
                Exception e = (Exception) payload;
                // The string resource is used as a format pattern, and e.getMessage() is its only
                // argument.
                Toast.makeText(ctx.pdfSaver.owner().getApplicationContext(), String
                                .format(ctx.pdfSaver.owner().getString(R.string.exception_while_saving_the_pdf_file_and_the_exception_is), e.getMessage())
                        , Toast.LENGTH_LONG).show();
                break;
            }
            case 1: {
                WebInspector.InspectorTask outer = (WebInspector.InspectorTask) owner;
                String touchMode = (String) payload;
                WebInspector inspector = outer.owner;
                // "1" and "true" both count as on, for the toast and the inspector alike.
                Toast.makeText(inspector, touchMode.matches("(1|true)") ? inspector.getString(R.string.touch_inspector_activated) : inspector.getString(R.string.touch_inspector_deactivated), Toast.LENGTH_SHORT).show();
                TextView text = inspector.findViewById(R.id.touchInspector_text);
                ImageView image = inspector.findViewById(R.id.touchInspector_image);
                // matches must cover the whole string: "1" and "true" turn the inspector on, while
                // "TRUE" or " 1" turn it off.
                if (touchMode.matches("(1|true)")) {
                    inspector.showInspector(image, text);
                } else inspector.hideInspector(image, text);
                break;
            }
        }
    }
}
