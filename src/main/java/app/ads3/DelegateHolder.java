/*
 * Holds a supplier that is set once, after construction, and forwards zzb to it. Setting it a
 * second time, or reading it before it is set, throws IllegalStateException.
 */
package app.ads3;

/** Delegating Provider. */
public final class DelegateHolder implements Provider {
  public ValueSupplier delegate;

  public static void setDelegate( ValueSupplier delegateHolder,  ValueSupplier delegate) {
    DelegateHolder h = (DelegateHolder) delegateHolder;
    if (h.delegate != null) {
      throw new IllegalStateException();
    }
    h.delegate = delegate;
  }

  @Override public final Object zzb() {
    ValueSupplier delegate = this.delegate;
    if (delegate == null) {
      throw new IllegalStateException();
    }
    return delegate.zzb();
  }

}
