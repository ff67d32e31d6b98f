package support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.concurrent.AppExecutors;
import app.util2.PdfOpenTask;
import pending.ResultLauncher;

/**
 * Checks and small steps on activities and their views.
 */
public class ActivityUtils {

    /** True when there is no activity or it is finishing or gone. */
    public static boolean isFinishing(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isUnavailable(Activity activity) {
        return isFinishing(activity);
    }

    /** The context of a fragment or activity; null when the fragment is not attached. */
    public static Context getContext(Object owner) {
        if (owner instanceof Fragment) {
            return ((Fragment) owner).getContext();
        }
        return owner instanceof Context ? (Context) owner : null;
    }

    /**
     * Starts the activity that handles the action on the uri; throws ActivityNotFoundException
     * when there is none.
     */
    public static void startAction(String action, Uri uri, Activity activity) {
        activity.startActivity(new Intent(action, uri));
    }

    public static View inflate(int layoutRes, Context context) {
        return LayoutInflater.from(context).inflate(layoutRes, null, false);
    }

    /** Hands the intent to the registered launcher, which starts its activity. */
    public static void launch(Intent intent, ResultLauncher launcher) {
        launcher.launch(intent);
    }

    /** Downloads the PDF in the background and then opens it. */
    public static void openPdf(FragmentActivity activity, String url, boolean useAltPrefix, boolean useGuidesPrefix, boolean openInViewer) {
        AppExecutors.schedule(new PdfOpenTask(activity, url, useAltPrefix, useGuidesPrefix, openInViewer));
    }
}
