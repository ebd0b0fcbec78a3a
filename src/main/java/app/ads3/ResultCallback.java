/*
 * Binder-style interface for sending one result with a source and a string.
 */
package app.ads3;

import android.os.IInterface;

public interface ResultCallback extends IInterface {
    void sendResult(TemplateAdSource source, String str);
}
