package sql;

import app.travel.helpers.TripHelpers;

/**
 * Pieces of SQL shared by the trip queries.
 */
public final class SqlFragments {
    private SqlFragments() {
    }

    /** The column as trimmed text, so that a blank id reads as empty. */
    public static String textValue(String column) {
        return "TRIM(" + column + ")";
    }

    /** The first-visit information of the given language, as a sub-select. */
    public static String firstVisitInfo(String language) {
        return TripHelpers.firstVisitInfoColumn(language);
    }
}
