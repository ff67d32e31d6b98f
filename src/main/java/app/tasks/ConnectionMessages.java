package app.tasks;

import android.content.Context;

import com.globus.cosmos.guides.R;

/** The message shown when a request to the backend failed. */
public class ConnectionMessages {

    public ConnectionMessages() {
    }

    /** Without a connection it asks for one; otherwise the request failed: try again later. */
    public static String getConnectionErrorMessage(Context context) {
        return context.getString(net.Connectivity.isInternetAvailable(context)
                ? R.string.An_error_has_occured__please_try_later : R.string.You_are_not_connected_to_the_Internet);
    }
}
