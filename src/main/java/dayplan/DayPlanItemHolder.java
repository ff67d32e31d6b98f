package dayplan;

import android.widget.TextView;

/** A day plan row: the point of interest it shows and its open-state text. */
public class DayPlanItemHolder {
    public int poiId;
    public TextView statusTV;
}
