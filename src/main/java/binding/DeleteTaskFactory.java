package binding;

import android.view.View;

public class DeleteTaskFactory {
    public static View backButton;
    public static View validateButton;
    public static View waitingButton;
}
