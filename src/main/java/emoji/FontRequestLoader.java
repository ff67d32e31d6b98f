package emoji;

import android.content.Context;

import app.travel.helpers.TripHelpers;

import fontrequest.FontInfo;

/**
 * Loads the emoji font that a font request found; kind 26 of app.refresh2.DispatchRunnable runs it
 * and reports to the callback under the lock.
 */
public class FontRequestLoader {
    public final Object lock = new Object();
    public final Context context;
    public final FontInfo font;
    public TripHelpers callback;

    public FontRequestLoader(Context context, FontInfo font) {
        this.context = context;
        this.font = font;
    }

    public FontInfo fetchFont() {
        return font;
    }

    public void cleanup() {
        synchronized (lock) {
            callback = null;
        }
    }
}
