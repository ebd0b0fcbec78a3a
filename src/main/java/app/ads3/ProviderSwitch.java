/*
 * Yields a value chosen by kind: 0 makes a new DefaultEntry on each call, 1 returns zzt.zzn(), and
 * any other kind reads handle from source cast to DeviceModule.
 */
package app.ads3;

import com.google.android.gms.ads.internal.zzt;

/** Provider based on a switch. */
public final class ProviderSwitch implements Provider {
  public final int kind;
  public final Object source;

  public ProviderSwitch(Object source, int kind) { this.kind = kind; this.source = source; }

  @Override public final Object zzb() {  switch (kind) { case 0: return new DefaultEntry(); case 1: return zzt.zzn(); default: return ((DeviceModule)source).handle; } }

}
