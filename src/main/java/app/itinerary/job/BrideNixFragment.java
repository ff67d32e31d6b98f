package app.itinerary.job;

import app.map.offline.BaseMapFragment2;

/**
 * The itinerary map on the offline map engine; BaseMapFragment2 shows its list as route points.
 */
public abstract class BrideNixFragment<LOAD_POI_DATA> extends BaseMapFragment2<LOAD_POI_DATA> {

}
