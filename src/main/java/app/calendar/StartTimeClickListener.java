package app.calendar;

import com.velbevik.view.component.calendar.TowDateTransportFragment;

public class StartTimeClickListener {
    public final int kind;

    public StartTimeClickListener(TowDateTransportFragment arg0, int kind) {
        this.kind = kind;
    }
}
