package app.permissions;

import androidx.lifecycle.LifecycleOwner;

/** Asks for a permission under requestCode and handles the answer. */
public class PermissionRequester {
    public int requestCode;

    public void handleResult(int code, LifecycleOwner owner) {
    }
}
