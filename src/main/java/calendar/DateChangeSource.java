package calendar;

import app.loader.ActiveObserver;

/** The live date changes of the search screen. */
public class DateChangeSource extends ActiveObserver {
}
