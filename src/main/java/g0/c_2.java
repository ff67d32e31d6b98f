package g0;

/**
 * One of the roles of app.guide.store.DbMigration under its short name: the callback of a future.
 * Its methods are declared in app.dispatch2.w_2, which DbMigration implements too.
 */
public interface c_2 {
}
