/*
 * A base RecyclerView holder whose bindData copies a Visit's title, ordering, hours, open flag,
 * day fields and state into fields that subclasses read after calling super.bindData; toString
 * prints the id, dayPeriod and dayNumber.
 */
package ui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.visit2.Visit;

public abstract class BaseItemViewHolder extends RecyclerView.ViewHolder {

    public String title;

    public int id;
    public int sortOrder;
    public int startHour;
    public int endHour;
    public boolean isOpen;
    public int dayNumber;
    public int dayPeriod;
    public int state;

    public BaseItemViewHolder(View itemView) {
        super(itemView);
    }

    public void bindData(Visit item) {

        title = item.title;
        sortOrder = item.sortOrder;

        id = item.id;
        startHour = item.startHour;
        endHour = item.endHour;
        isOpen = item.isOpen;
        dayNumber = item.dayNumber;
        dayPeriod = item.dayPeriod;
        state = item.state;
    }

    @Override
    public String toString() {

        return " id " + id + " dayPeriod : " + dayPeriod
                + " dayNumber: " + dayNumber;
    }
}
