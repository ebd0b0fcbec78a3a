/*
 * Untyped supplier; callers cast the Object that get returns.
 */
package app.ads3;

public interface ValueSupplier {

    Object get();
}
