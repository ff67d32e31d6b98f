package browse;

/**
 * Which screen opened a browser list. The list reads it to decide its title, its rows' actions and
 * where back leads.
 */
public enum BrowseSource {
    GUIDE,
    FAVORITE_LIST,
    ADD_TO_MY_TRIP,
    ADD_TO_MY_TRIP_FROM_FAVORITE,
    ACCOMMODATION,
    ACCOMMODATION_GENIUS
}
