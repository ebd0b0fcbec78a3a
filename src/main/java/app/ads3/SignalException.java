/*
 * Checked exception that carries a message together with its underlying cause.
 */
package app.ads3;

public class SignalException
        extends Exception {
    public SignalException(
            final String message,
            final Throwable throwable
    ) {
        super(message, throwable);
    }
}
