/*
 * Session whose two constructors both pass a SessionUtil.create() result to BaseSession.
 */
package app.ads3;

import session.SessionOptions;

public final class DefaultSession extends BaseSession implements SessionContract {

  public DefaultSession() {
    super(SessionUtil.create());
  }

  public DefaultSession(SessionOptions sessionOptions) {
    super(SessionUtil.create());
  }
}
