package app.camera.factory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.globus.cosmos.guides.R;

import app.map.ui.MapViewUtils;

public class AppUtils {
    /**
     * Decodes the first length bytes; a positive sample size scales the picture down by it.
     */
    public static Bitmap decode(int length, int sampleSize, byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (sampleSize > 0) {
            options.inSampleSize = sampleSize;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("Could not decode image data");
        }
        return bitmap;
    }

    /** Android 12 (API 31) or later. */
    public static boolean isAtLeastS() {
        return Build.VERSION.SDK_INT >= 31;
    }

    /** Android 13 (API 33) or later. */
    public static boolean isAtLeastTiramisu() {
        return Build.VERSION.SDK_INT >= 33;
    }

    /** Tells that an error occurred, with the server's error code as the message. */
    public static void showError(String errorCode, Fragment fragment) {
        Context context = fragment.getContext();
        if (context != null) {
            MapViewUtils.showAlertDialog(context.getString(R.string.An_error_has_occurred), errorCode, fragment);
        }
    }
}
