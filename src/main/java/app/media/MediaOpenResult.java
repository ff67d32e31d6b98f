package app.media;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * A document made ready to be opened: the intent that shows it in a viewer app.
 */
public class MediaOpenResult {
    public final Intent intent;

    public MediaOpenResult(Intent intent) {
        this.intent = intent;
    }

    public void open(FragmentActivity activity) {
        activity.startActivity(intent);
    }
}
