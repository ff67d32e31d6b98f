package travel;

import travels.TravelAdapter;

/**
 * Payload of the travel list adapter (adapter type 4 of MultiTypeAdapter).
 */
public abstract class TravelListData extends TravelAdapter {
}
