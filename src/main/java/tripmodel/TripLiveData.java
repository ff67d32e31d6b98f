package tripmodel;

import app.loader.ActiveObserver;

/** The live value of TripViewModel. */
public class TripLiveData extends ActiveObserver {
}
