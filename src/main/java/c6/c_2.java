package c6;

/**
 * One of the roles of app.guide.store.DbMigration under its short name: the content a receiver is
 * given. Its methods are declared in app.dispatch2.w_2, which DbMigration implements too.
 */
public interface c_2 {
}
