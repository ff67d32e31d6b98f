package app.guide.store;

/**
 * Write access to the guide database through its open helper.
 */
public final class DatabaseAccess {

    public final Object openHelper;

    public DatabaseAccess(DatabaseOpenHelper openHelper) {
        this.openHelper = openHelper;
    }
}
