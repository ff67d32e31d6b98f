package trip;

import app.home.ResultHolder;

/** The trip screen's tab state, kept by TripViewModel and observed by TripFragment. */
public class TripRepository extends ResultHolder {
}
