package app.download;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.WebInspector;

import de.markusressel.kodeeditor.library.view.CodeEditorLayout;

import gauges.TaskRunner;
import metrics.TaskHandle;
import threads.ThreadPolicyHolder;
import timing.RequestArgs;

/** Runs one of several small UI and background jobs, chosen by kind. */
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
        // 0 PDF error toast, 1 touch inspector state, 2 thread setup, 3 task queueing, other kinds
        // the minimap snapshot.
        switch (kind) {
            case 0: {
                PdfContext ctx = (PdfContext) owner;
                Exception e = (Exception) payload;
                Toast.makeText(ctx.pdfSaver.owner().getApplicationContext(), String
                                .format(ctx.pdfSaver.owner().getString(R.string.exception_while_saving_the_pdf_file_and_the_exception_is), e.getMessage())
                        , Toast.LENGTH_LONG).show();
                break;
            }
            case 1: {
                WebInspector.InspectorTask outer = (WebInspector.InspectorTask) owner;
                String touchMode = (String) payload;
                WebInspector i = outer.owner;
                // Toast counts "1" or "true" as on, but only "true" shows the inspector.
                Toast.makeText(i, touchMode.matches("(1|true)") ? i.getString(R.string.touch_inspector_activated) : i.getString(R.string.touch_inspector_deactivated), Toast.LENGTH_SHORT).show();
                TextView text = i.findViewById(R.id.touchInspector_text);
                ImageView image = i.findViewById(R.id.touchInspector_image);
                if (touchMode.equals("true")) {
                    i.showInspector(image, text);
                } else i.hideInspector(image, text);
                break;
            }
            case 2: {
                ThreadPolicyHolder holder = (ThreadPolicyHolder) owner;
                Runnable callback = (Runnable) payload;
                // Priority and policy are applied on the running thread before the callback, so it
                // runs under them.
                Process.setThreadPriority(holder.priority);
                if (holder.policy != null) StrictMode.setThreadPolicy(holder.policy);
                callback.run();
                break;
            }
            case 3: {
                TaskRunner outer = (TaskRunner) owner;
                RequestArgs args = (RequestArgs) payload;
                TaskHandle handle = outer.createHandle(args);
                // A null handle is skipped, so tasks holds no nulls.
                if (handle != null) outer.tasks.add(handle);
                break;
            }
            default: {
                View minimapZoomView = (View) owner;
                CodeEditorLayout editorLayout = (CodeEditorLayout) payload;
                Number dimensionLimit = editorLayout.getMinimapMaxDimension();
                int backgroundColor = editorLayout.K;
                Bitmap viewBitmap = null;
                // A view not yet measured gives no bitmap, since a zero size would make
                // createBitmap throw.
                if (minimapZoomView.getMeasuredWidth() != 0 && minimapZoomView.getMeasuredHeight() != 0) {
                    float limit = dimensionLimit.floatValue();
                    // Scale fits the longer side within the limit and never enlarges: a 2000x1000
                    // view with limit 500 gives 0.25, a 500x400 bitmap.
                    float scale = Math.min(
                            Math.min(
                                    limit / ((float) minimapZoomView.getMeasuredWidth()),
                                    limit / ((float) minimapZoomView.getMeasuredHeight())
                            ),
                            1.0f
                    );
                    viewBitmap = Bitmap.createBitmap((int) (minimapZoomView.getMeasuredWidth() * scale),
                            (int) (minimapZoomView.getMeasuredHeight() * scale),
                            Bitmap.Config.ARGB_8888
                    );
                    Canvas canvas = new Canvas(viewBitmap);
                    // Scaling the canvas first lets the view draw at full size into the smaller
                    // bitmap.
                    canvas.scale(scale, scale);
                    canvas.drawColor(backgroundColor);
                    Drawable background = minimapZoomView.getBackground();
                    if (background != null) {
                        background.draw(canvas);
                    }
                    minimapZoomView.draw(canvas);
                }
                if (viewBitmap != null) {
                    editorLayout.getMinimapZoomLayout$library_release().setImageBitmap(viewBitmap);
                }
                break;
            }
        }
    }
}
