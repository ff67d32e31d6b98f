package app.permission;

/** Told how a permission request ended. */
public interface PermissionCallback {
    void onGranted();

    void onDenied();

    void onOpenSettings();

    void onRationaleNeeded();
}
