package genius;

import app.loader.ActiveObserver;

/** The live value of TripGeniusViewModel. */
public class TripGeniusLiveData extends ActiveObserver {
}
