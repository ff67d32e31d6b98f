package app.calendar;

import com.velbevik.view.component.calendar.TowDateTripItemFragment;

public class EndTimeClickListener {
    public final int kind;

    public EndTimeClickListener(TowDateTripItemFragment arg0, int kind) {
        this.kind = kind;
    }
}
