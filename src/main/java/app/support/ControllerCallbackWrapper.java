/*
 * Holds the remote interface of a controller's callback, set after construction.
 */
package app.support;

public class ControllerCallbackWrapper {
    public android.os.IInterface remote;

    public ControllerCallbackWrapper() {
    }
}
