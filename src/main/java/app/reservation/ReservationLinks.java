package app.reservation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

/** Opens a reservation link in the browser. */
public final class ReservationLinks {
    private ReservationLinks() {
    }

    /** newTask opens the browser in a task of its own. */
    public static void setReservationUrlAndOpenBrowser(String url, boolean newTask, FragmentActivity activity) {
        if (url == null || url.isEmpty() || activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no browser on the device: nothing to open the link with
        }
    }
}
