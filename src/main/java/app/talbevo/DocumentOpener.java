package app.talbevo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.globus.cosmos.guides.R;

/**
 * A document made ready to open: the intent that shows it in the app that handles its type.
 */
public final class DocumentOpener {

    public final Intent intent;

    public DocumentOpener(Intent intent) {
        this.intent = intent;
    }

    /** Starts the viewer; tells the user when no app can show the document. */
    public void open(Activity activity) {
        if (activity == null || intent == null) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.An_error_has_occurred, Toast.LENGTH_LONG).show();
        }
    }
}
