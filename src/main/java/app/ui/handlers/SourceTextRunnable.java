/*
 * Runnable with two jobs chosen by type. Type 0 puts precomputed text into FindText's page source
 * field. Type 1 reads a file and passes its text to SourceCodeEditor. What first and second must
 * hold depends on type, so callers must pair them to match.
 */
package app.ui.handlers;

import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;
import com.dortevia.webpagehtmlsource.StandaloneActivities.SourceCodeEditor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import androidx.core.text.PrecomputedTextCompat;
import androidx.core.widget.TextViewCompat;

public final class SourceTextRunnable implements Runnable {
    public final Object first, second;
    /**
     * Any value other than 0 or 1 makes run do nothing.
     */
    public final int type;

    public SourceTextRunnable(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                FindText viewer = (FindText) first;
                // The precomputed text must have been built with parameters matching the field, or
                // setPrecomputedText throws.
                PrecomputedTextCompat match = (PrecomputedTextCompat) second;
                TextViewCompat.setPrecomputedText(viewer.pageSourceField, match);
                break;
            }
            case 1: {
                SourceCodeEditor editor = (SourceCodeEditor) first;
                String filePath = (String) second;
                StringBuilder sb = new StringBuilder();
                try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
                    String line;
                    // readLine strips line endings and each line is rejoined with '\n'. So
                    // "a\r\nb" comes back as "a\nb\n", always ending in a newline.
                    while ((line = br.readLine()) != null) {
                        sb.append(line)
                        .append('\n');
                    }
                } catch (IOException e) {
                    // A missing file also lands here as FileNotFoundException. onError is called
                    // and onSourceLoaded is skipped.
                    editor.onError(e);
                    return;
                }
                editor.onSourceLoaded(sb.toString(), filePath);
                break;
            }
        }
    }
}
