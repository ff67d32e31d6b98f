/*
 * Contract for objects that refresh their state whenever update() is called.
 */
package app.guides;

public interface Updatable {
    void update();
}
