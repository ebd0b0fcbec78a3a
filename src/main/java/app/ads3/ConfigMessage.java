/*
 * Declares a lite message holding a bit field, a text string and a byte chunk, and answers the
 * message runtime's method codes through dispatchMethod, handing out one registered default
 * instance.
 */
package app.ads3;

public final class ConfigMessage extends LiteMessage implements LiteMessageView {
    /**
     * Built and registered with LiteMessage once, in the static block, before getDefaultInstance
     * can return it.
     */
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField0;
    private String text = "";
    private ByteChunk data = ByteChunk.EMPTY;

    static {
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        LiteMessage.registerDefault(ConfigMessage.class, configMessage);
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Method codes are offset by one: 1 gives the initialized flag, 3 the layout,
    // 4 a new instance, 5 a reader and 6 the default instance.
    @Override
    public final Object dispatchMethod(int i, Object obj) {
        // For example, i of 4 gives code 3 and a new empty message; i of 2, i of 0 or any i above
        // 6 falls through to null.
        int code = i - 1;
        if (code == 0) {
            // Returns the same value for every instance without inspecting any field.
            return (byte) 1;
        }
        if (code == 2) {
            return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        if (code == 3) {
            return new ConfigMessage();
        }
        if (code == 4) {
            return new DefaultReader(null);
        }
        if (code != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }
}
