package alerts;

public class AlertHelper {

    public AlertHelper() {
    }

    /** The alert of app.alerts.AlertHelper, on the activity of the owner (an activity or a fragment). */
    public static void showMessage(int a0, androidx.lifecycle.LifecycleOwner a1) {
        app.alerts.AlertHelper.showAlert(a0, app.guide.utils.GuideUtilsKt.asFragmentActivity(a1));
    }
}
