/*
 * Declares a no-argument constructor and a static from method taking one Object.
 */
package events;

public class EventDispatcher {

    public EventDispatcher() {
    }

    public static void from(Object a0) {
    }
}
