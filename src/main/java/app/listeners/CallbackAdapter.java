/*
 * Its constructor takes an int and keeps nothing of it.
 */
package app.listeners;

public class CallbackAdapter {

    public CallbackAdapter(int a0) {
    }
}
