/*
 * Its constructor takes an int and keeps nothing, so instances hold no state.
 */
package app.callbacks;

public class CallbackAdapter {

    public CallbackAdapter(int a0) {
    }
}
