/*
 * Failure listener that completes the given ResultFuture exceptionally whenever the service client
 * reports a failed connection, so a caller waiting on the future sees an error rather than
 * blocking.
 */
package app.ads3;

import app.common.ConnectionStatus;
import app.internal.ServiceClient;

public final class ConnectionFailureHandler implements ServiceClient.FailureListener {
    public final ResultFuture callback;

    public ConnectionFailureHandler(ResultFuture callback) {
        this.callback = callback;
    }

    @Override // app.internal.ServiceClient.FailureListener
    public final void onConnectionFailed(ConnectionStatus status) {
        // The connection status is ignored, so every failure reaches the future as the same
        // generic RuntimeException.
        this.callback.setException(new RuntimeException("Connection failed."));
    }
}
