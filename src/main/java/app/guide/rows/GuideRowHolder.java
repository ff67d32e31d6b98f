/*
 * Uses the shared text-row binding and click wiring unchanged.
 */
package app.guide.rows;

import android.view.View;

import app.guide3.GuideGeofenceToggle;

public final class GuideRowHolder extends TextRowHolder
{
    public GuideRowHolder(View view, GuideGeofenceToggle handler)
    {
        super(view, handler);
    }
}
