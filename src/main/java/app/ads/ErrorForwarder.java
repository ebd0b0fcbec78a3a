/*
 * Sends two kinds of failure into one ResultFuture. A request error is passed to fail unchanged,
 * and the engine callback's zza fails it with an EngineException.
 */
package app.ads;

import app.ads3.EngineCallback;
import app.ads3.EngineException;
import app.ads3.RequestError;
import app.ads3.RequestErrorListener;
import app.ads3.ResultFuture;

public final class ErrorForwarder implements RequestErrorListener, EngineCallback {

    public final ResultFuture callback;

    public ErrorForwarder(ResultFuture callback) {
        this.callback = callback;
    }

    @Override
    public final void onRequestError(RequestError error) {
        this.callback.fail(error);
    }

    @Override
    public final void zza() {
        this.callback.fail(new EngineException("Cannot get Javascript Engine"));
    }
}
