/*
 * Base RecyclerView holder that carries the visit fields of a bound itinerary row, which
 * ClickHandler reads when a tap forwards an update. The constructor leaves every field at its
 * default, and all are public and mutable.
 */
package app.itinerary.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DayItemHolder extends RecyclerView.ViewHolder  {
    
    public int position;
    public int section;
    public int id;
    public int dayPeriod;
    public int dayNumber;
    public double latitude;
    public double longitude;
    public String label;
    public boolean flag;
    public int minutes;
    public String title;
    public int slot;
    public int poiId;
    public boolean pinned;
    /** Set while the row's image load has failed or been dropped; cleared when one arrives. */
    public boolean canceled;

    public DayItemHolder(View base) {
        super(base);
    }

    @Override
    public String toString() {
        // Prints only position, id, dayPeriod and dayNumber; the other fields are left out.
        return "position: "+position+" id "+id+" dayPeriod : "+dayPeriod+" dayNumber: "+dayNumber;
    }
}
