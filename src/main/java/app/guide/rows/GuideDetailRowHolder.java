package app.guide.rows;

import android.view.View;

import app.diff3.DiffItem;
import app.guide3.GuideGeofenceToggle;

public final class GuideDetailRowHolder extends TextRowHolder
{
    public int priority;
    public int kind;
    public String label;

    public GuideDetailRowHolder(View view, GuideGeofenceToggle handler)
    {
        super(view, handler);
    }

    @Override
    public final void bind(DiffItem i)
    {
        super.bind(i);
        // Keeps the item's ancillary id (as priority), weight (as kind) and payload on the holder after the shared
        // binding.
        priority = i.ancillaryId;
        kind = i.weight;
        label = i.payload;
    }
}
