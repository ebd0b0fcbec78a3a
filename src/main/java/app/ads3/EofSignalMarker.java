/*
 * Signal marker tagged "eof ", four characters with trailing space, whose readContent ignores the
 * buffer.
 */
package app.ads3;

import java.nio.ByteBuffer;

public final class EofSignalMarker extends SignalMarkerBase {

    public EofSignalMarker() {
        super("eof ");
    }

    @Override
    public final void readContent(ByteBuffer byteBuffer) {
    }
}
