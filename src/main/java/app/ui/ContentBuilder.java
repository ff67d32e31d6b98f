package app.ui;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Builds the content of a paste or drop: its link, extras and flags, then the content itself.
 */
public interface ContentBuilder {
    ContentInfoCompat build();

    void setUri(Uri uri);

    void setExtras(Bundle bundle);

    void setFlags(int flags);
}
