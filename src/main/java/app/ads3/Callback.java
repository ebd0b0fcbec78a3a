/*
 * Declares a one-method callback that receives a single untyped Object.
 */
package app.ads3;

public interface Callback {
    void accept(Object obj);
}
