/*
 * Holds the display fields of one travel list row: texts, colours, list position, view type,
 * record and trip role, with no behaviour.
 */
package items;

import app.model.ItemRecord;
import com.velbevik.dao.model.container.travel.TripRole;

public class TravelItem {
    public CharSequence dateText;
    public int ownerId;
    public CharSequence pendingDays;
    public int position;
    public ItemRecord record;
    public CharSequence statusText;
    public int textColor;
    public String title;
    public int titleColor;
    public TripRole travel;
    public int viewType;
}
