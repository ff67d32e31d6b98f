package e8;

/**
 * One of the roles of app.guide.store.DbMigration under its short name: another of its
 * callbacks. Its methods are declared in app.dispatch2.w_2, which DbMigration implements too.
 */
public interface l_2 {
}
