package registrations;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import java.util.Map;

import app.dispatch.TaskHolder;
import app.pending.ActivityResultCallback;
import audio.ResultDispatch;
import events.Registration;

/**
 * The results of a camera holder's own launchers. Kind 0 takes the camera permission's grants: granted,
 * the capture starts; refused for good (the system no longer asks), the app's settings open. Kind 1
 * is the return from those settings: the capture starts if the permission is now granted.
 */
public class BoundCallback implements ActivityResultCallback {
    public final TaskHolder holder;
    public final LifecycleOwner owner;
    public final int kind;

    public BoundCallback(TaskHolder holder, LifecycleOwner owner, int kind) {
        this.holder = holder;
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        Context context = owner instanceof Fragment ? ((Fragment) owner).getContext() : owner instanceof Context ? (Context) owner : null;
        if (context == null) {
            return;
        }
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            ResultDispatch.launchCapture((Registration) holder.primary, context);
        } else if (kind == 0 && result instanceof Map && owner instanceof Fragment
                && !((Fragment) owner).shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            utils.AppUtils.openAppSettings(((Registration) holder.extra).launcher, owner);
        }
    }
}
