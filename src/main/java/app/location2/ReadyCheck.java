/*
 * Single-method contract for objects that report whether they are ready.
 */
package app.location2;

public interface ReadyCheck {
    boolean isReady();
}
