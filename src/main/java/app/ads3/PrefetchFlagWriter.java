/*
 * Puts the boolean "sdk_prefetch" as true into the given object, which must be an Android Bundle
 * or the cast throws.
 */
package app.ads3;

import android.os.Bundle;

/** Writes the "sdk_prefetch" flag. */
public final class PrefetchFlagWriter implements FlagWriter {

 public static final PrefetchFlagWriter INSTANCE = new PrefetchFlagWriter();

  @Override public final void writeFlag(Object bundle) { ((Bundle)bundle) .putBoolean( "sdk_prefetch", true); }

}
