package requests;

import androidx.lifecycle.LifecycleOwner;

import app.helpers.AppHelper;

/**
 * The location flow of navigation.ActivityNavigator for the trip screen, which holds one request
 * per dialog and hands each dialog button to all of them.
 */
public class PermissionRequest extends navigation.ActivityNavigator {

    public PermissionRequest(int baseCode, int settingsOffset, boolean background, AppHelper callback, LifecycleOwner owner) {
        super(baseCode, settingsOffset, background, callback, owner);
    }

    public static void request(PermissionRequest request, LifecycleOwner owner) {
        start(request, owner);
    }

    /** True when one of the requests owned the dialog's code. */
    public static boolean handlePositive(int code, LifecycleOwner owner, PermissionRequest... requests) {
        boolean handled = false;
        for (PermissionRequest request : requests) {
            if (request != null && request.owns(code)) {
                request.onPositive(code);
                handled = true;
            }
        }
        return handled;
    }

    public static void handleNegative(int code, LifecycleOwner owner, PermissionRequest... requests) {
        for (PermissionRequest request : requests) {
            handleNegative(code, owner, request);
        }
    }

    public static void handleNeutral(int code, LifecycleOwner owner, PermissionRequest... requests) {
        for (PermissionRequest request : requests) {
            handleNeutral(code, owner, request);
        }
    }
}
