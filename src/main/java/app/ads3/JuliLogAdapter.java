/*
 * Adapts LogBase to java.util.logging: a named Logger is looked up once, and logDebug writes each
 * message at FINE level with a fixed source class and method name.
 */
package app.ads3;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class JuliLogAdapter extends LogBase {
    public final Logger logger;

    public JuliLogAdapter(final String loggerName) {
        super(12);
        logger = Logger.getLogger(loggerName);
    }

    @Override
    public final void logDebug(final String message) {
           logger.logp(Level.FINE, "com.googlecode.mp4parser.util.JuliLogger", "logDebug", message);
    }
}
