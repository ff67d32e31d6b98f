/*
 * An action whose canRun check always answers false, whatever its state.
 */
package actions;

public class ButtonAction {

    public ButtonAction() {
    }

    public boolean canRun() {
        return false;
    }
}
