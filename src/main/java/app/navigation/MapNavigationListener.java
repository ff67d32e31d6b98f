package app.navigation;

/**
 * The screen that hosts the street search: it gives the address the search starts from and the
 * query it last saved. A host without an address gives blank values, and the search fields start
 * empty.
 */
public interface MapNavigationListener {
    default String getMunicipality() {
        return "";
    }

    default String getStreet() {
        return "";
    }

    default String getHouseNo() {
        return "";
    }

    default String getMessage() {
        return "";
    }
}
