package app.tripchange;

import app.guide.nav.NavigatorBase;

/** The trip picker's navigator; ClickHandler reads its index as the chosen trip. */
public abstract class TripChangeNavigator extends NavigatorBase {

}
