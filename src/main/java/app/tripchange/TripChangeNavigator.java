package app.tripchange;

import app.guide.nav.NavigatorBase;

public class TripChangeNavigator {

}
