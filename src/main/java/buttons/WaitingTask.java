/*
 * The constructor takes a button, an action and an int, and keeps none of them.
 */
package buttons;

public class WaitingTask {

    public WaitingTask(com.velbevik.view.component.police.WaitingButton a0, actions.ButtonAction a1, int a2) {
    }
}
