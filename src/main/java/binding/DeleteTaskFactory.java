package binding;

import android.view.View;

/**
 * The views of a screen's top bar: back, validate and the waiting button that runs the validation.
 */
public class DeleteTaskFactory {
    public final View backButton;
    public final View validateButton;
    public final View waitingButton;
    public final boolean flag;
    public final int kind;

    public DeleteTaskFactory(View backButton, View validateButton, View waitingButton, boolean flag, int kind) {
        this.backButton = backButton;
        this.validateButton = validateButton;
        this.waitingButton = waitingButton;
        this.flag = flag;
        this.kind = kind;
    }
}
