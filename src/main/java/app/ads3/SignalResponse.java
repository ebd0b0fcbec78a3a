/*
 * Protobuf-style message with two int fields and two SignalEntry fields. Its invokeMethod maps a
 * method code to the initialization state, message info, a new instance, a builder or the shared
 * default.
 */
package app.ads3;

public final class SignalResponse extends ProtoMessage implements ProtoMessageView {
    private static final SignalResponse DEFAULT_INSTANCE;

    // Fields are resolved by name from the message info strings.
    private int zzd;
    private int zze;
    private SignalEntry zzf;
    private SignalEntry zzg;

    public static SignalResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // The default instance is created and registered once at class load, before
        // getDefaultInstance can return it.
        var sr = new SignalResponse();
        ProtoMessage.registerDefaultInstance(SignalResponse.class, DEFAULT_INSTANCE = sr);
    }

    @Override
    public final Object invokeMethod(int methodToInvoke, Object arg1) {
        // Codes are shifted by one: code 1 returns byte 1, 3 the message info, 4 a new message, 5
        // a builder and 6 the default. Code 2 and any other value return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE,
                        "",
                        new Object[]{
                        "",
                        "",
                        SignalEntryVerifier.INSTANCE,
                        "",
                        ""});
            case 3:
                return new SignalResponse();
            case 4:
                return new SignalResponseBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

}
