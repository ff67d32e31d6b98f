package calendar;

import androidx.lifecycle.ViewModel;

/** Keeps the search screen's date changes across configuration changes. */
public class DateSourceHolder extends ViewModel {
    public final DateChangeSource data = new DateChangeSource();
}
