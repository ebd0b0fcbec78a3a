package app.download;

import android.content.Intent;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ui.handlers.SourceTextRunnable;

/** Opens the share chooser, or loads a file or URL into the source editor. */
public final class ShareTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ShareTask(Object owner, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // 0 opens the share chooser; any other kind loads into the editor.
        switch (kind) {
            case 0: {
                PageSourceActivity.SharingHandler outer = (PageSourceActivity.SharingHandler) owner;
                Intent shareIntent = (Intent) payload;
                outer.owner().startActivity(Intent.createChooser(shareIntent, outer.owner().getString(R.string.share_via)));
                break;
            }
            default: {
                SourceCodeEditor editor = (SourceCodeEditor) owner;
                String renderedUrl = (String) payload;
                try {
                    // Skipped once the editor is finishing so no load starts for a closing screen.
                    if (!editor.isFinishing()) {
                        // A file path (absolute, from the downloads browser) is read as a local file
                        // on a worker; anything else is fetched as a URL.
                        if (renderedUrl.startsWith("/")) {
                            SourceTextRunnable viewSourceTask = new SourceTextRunnable(editor, renderedUrl, 1);
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(viewSourceTask);
                            executor.shutdown();
                        } else editor.fetchSource(renderedUrl, editor);
                    }
                } catch (Exception e) {
                    editor.onError(e);
                }
                break;
            }
        }
    }
}
