package app.tripchange;

import app.guide.nav.ListNavigator;

/** The trip day picker's navigator (calendar.DayPickerItem); ClickHandler reads its index as the chosen day. */
public abstract class TripChangeNavigator extends ListNavigator {

}
