package audio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;

import app.guide.utils.GuideUtilsKt;
import app.locale.UserPrefs;
import events.Registration;

/**
 * The camera capture of a screen: with the camera permission the capture starts at once, else the
 * permission is asked for first. The photo is written to a new file whose path is kept under
 * "C_IMAGE_FILE_NAME_", where AppUtils.getImageUri reads it back.
 */
public class ResultDispatch {

    /** Starts the capture, or asks for the camera permission first. */
    public static void attach(Registration capture, Registration permission, LifecycleOwner owner) {
        Context context = contextOf(owner);
        if (capture == null || context == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchCapture(capture, context);
        } else if (permission != null) {
            GuideUtilsKt.launchPermissionRequest(new String[]{Manifest.permission.CAMERA}, permission.launcher);
        }
    }

    /** Opens the camera; its photo goes to a new file in the app's pictures folder. */
    public static void launchCapture(Registration capture, Context context) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        UserPrefs.getInstance(context).putString("C_IMAGE_FILE_NAME_", file.getAbsolutePath());
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, utils.AppUtils.getFileUri(file, context))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        GuideUtilsKt.launchActivityResult(intent, capture.launcher);
    }

    /**
     * A dialog button of the screen. The capture shows no dialog of its own (a refused permission
     * leads to the app's settings directly), so no button is taken here.
     */
    public static boolean dispatch(int requestCode, Registration permission, Registration settings, Fragment fragment) {
        return false;
    }

    static Context contextOf(LifecycleOwner owner) {
        if (owner instanceof Fragment) {
            return ((Fragment) owner).getContext();
        }
        return owner instanceof Context ? (Context) owner : null;
    }
}
