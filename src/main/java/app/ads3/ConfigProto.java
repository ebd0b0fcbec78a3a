/*
 * Message class whose fields start as empty values rather than null. One shared default instance
 * is registered with ProtoMessage when the class loads. The runtime calls dispatch with an
 * operation code to get the layout, a fresh message, a builder or that default.
 */
package app.ads3;

import tags.ProtoTag;

/**
 * Generated message type with a nested {@link ConfigEntry} list.
 */
public final class ConfigProto extends ProtoMessage implements MessageContract {
    private String name;
    private IntValues items;
    private ObjectValues entries;
    private ByteChunk payload;
    private int count;
    private int mode;
    private int flags;
    private static final ConfigProto defaultInstance = new ConfigProto();

    static {
        ProtoMessage.registerDefault(ConfigProto.class, defaultInstance);
    }

    public ConfigProto() {
        this.name = "";
        this.items = IntValueArray.EMPTY;
        this.entries = ObjectValueArray.EMPTY;
        this.payload = ByteChunk.EMPTY;
    }

    public static ConfigProto getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object dispatch(int i, Object obj) {
        // Codes are shifted by one: 1 returns byte 1, 3 returns the layout, 4 a new message, 5 a
        // builder and 6 the shared default, while 2 and any other code return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageLayout(
                    defaultInstance,
                    "",
                    new Object[] {"", "", "", "", "", "", ConfigEntry.class, ""});
            case 3:
                return new ConfigProto();
            case 4:
                return new MessageBuilder((ProtoTag) null);
            case 5:
                return defaultInstance;
            default:
                return null;
        }
    }
}
