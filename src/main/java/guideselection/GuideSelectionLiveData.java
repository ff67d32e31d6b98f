package guideselection;

import app.loader.ActiveObserver;

/** The live guide selection of the itinerary screen. */
public class GuideSelectionLiveData extends ActiveObserver {
}
