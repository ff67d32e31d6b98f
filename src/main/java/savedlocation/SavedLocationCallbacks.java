package savedlocation;

/** Asks for the location permission that saving a location needs. */
public interface SavedLocationCallbacks {
    void onPermissionRequired();
}
