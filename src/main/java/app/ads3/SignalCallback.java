/*
 * Callback interface, extending IInterface, whose methods report a status, a code, a remote
 * bundle, raw bytes, readiness and completion.
 */
package app.ads3;

import android.os.IInterface;

public interface SignalCallback
        extends IInterface {
    void onStatus(int status);

    void onCode(int code);

    void onBundle(remote.RemoteObject bundle);

    void onDone();

    void onBytes(byte[] bytes);

    void onReady();
}
