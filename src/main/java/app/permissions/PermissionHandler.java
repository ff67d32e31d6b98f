/*
 * Three callbacks, each of which returns null and has no other effect.
 */
package app.permissions;

public class PermissionHandler {

    public Object onDenied() {
        return null;
    }

    public Object onGranted() {
        return null;
    }

    public Object onPermanentlyDenied() {
        return null;
    }
}
