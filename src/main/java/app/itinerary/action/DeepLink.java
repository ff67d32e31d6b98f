package app.itinerary.action;

import app.events.ActionDispatcher;
import app.notification.dialog.DialogCallback;
import app.notification.dialog.NotificationCenterDialog;

public class DeepLink {
    public DeepLink(boolean arg0, ActionDispatcher arg1, DialogCallback arg2, NotificationCenterDialog arg3) {
    }

    public static Object onPermissionResult(int arg0, DeepLink arg1, NotificationCenterDialog arg2) {
        return null;
    }

    public static Object onRationaleAccepted(int arg0, DeepLink arg1, NotificationCenterDialog arg2) {
        return null;
    }

    public static Object onRequestResultDenied(int arg0, DeepLink arg1) {
        return null;
    }

    public static Object openNotificationSettings(int arg0, DeepLink arg1, NotificationCenterDialog arg2) {
        return null;
    }

    public static Object releaseCallbacks(DeepLink arg0) {
        return null;
    }

    public static Object requestNotificationPermission(boolean arg0, DeepLink arg1, NotificationCenterDialog arg2) {
        return null;
    }
}
