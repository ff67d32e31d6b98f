package alerts;

public class AlertHelper {

    public AlertHelper() {
    }

    public static void showMessage(int a0, androidx.lifecycle.LifecycleOwner a1) {
    }
}
