/*
 * Reports that a buffer holds fewer units than required, with both counts in the message, e.g.
 * "Buffer too small (4 < 8)".
 */
package app.ads3;

public final class BufferTooSmallException extends IllegalStateException {
    public BufferTooSmallException(int having, int required) {
        super("Buffer too small (" + having + " < " + required + ")");
    }
}
