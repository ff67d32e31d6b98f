/*
 * A controller listener whose custom-layout hook takes no arguments.
 */
package app.support;

public class ControllerListener {

    public ControllerListener() {
    }

    public void onCustomLayoutChanged() {
    }
}
