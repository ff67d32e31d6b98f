package app.binding;

import android.widget.TextView;

/** The title and value texts of a traveller info row. */
public class TitleValueBinding {
    public TextView titleView;
    public TextView valueView;

    public TitleValueBinding(TextView titleView, TextView valueView) {
        this.titleView = titleView;
        this.valueView = valueView;
    }
}
