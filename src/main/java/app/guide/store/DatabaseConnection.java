package app.guide.store;

/**
 * A DAO's link to its open helper.
 */
public class DatabaseConnection {

    public final Object helper;
    public final DatabaseAccess access;

    public DatabaseConnection(DatabaseOpenHelper helper) {
        this.helper = helper;
        this.access = new DatabaseAccess(helper);
    }
}
