/*
 * Builder seeded with the default SignalMessage instance; both constructors behave the same, and
 * the second ignores its SharedModule argument.
 */
package app.ads3;

public final class SignalBuilder extends ProtoBuilder implements ProtoMessageView {
    public SignalBuilder() {
        super(SignalMessage.getDefaultInstance());
    }

    public SignalBuilder(shared.SharedModule module) {
        super(SignalMessage.getDefaultInstance());
    }
}
