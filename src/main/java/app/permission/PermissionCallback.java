package app.permission;

public class PermissionCallback {
    public static Object onDenied() {
        return null;
    }

    public Object onGranted() {
        return null;
    }

    public static Object onOpenSettings() {
        return null;
    }

    public Object onRationaleNeeded() {
        return null;
    }
}
