/*
 * Maps a String to a SignalValue tagged with 1, returning null for null input; INSTANCE serves as
 * the shared mapper.
 */
package app.ads3;

public final class StringToSignalWrapper implements ValueMapper {
    public static final StringToSignalWrapper INSTANCE = new StringToSignalWrapper();

    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        if (str == null) {
            return null;
        }
        return new SignalValue(str, 1);
    }
}
