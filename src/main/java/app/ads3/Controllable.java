/*
 * Declares a component that can be started, stopped and asked whether it is active.
 */
package app.ads3;

public interface Controllable {
    public boolean isActive();

    public void start();

    public void stop();
}
