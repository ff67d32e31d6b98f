package v7;

/**
 * One of the roles of app.guide.store.DbMigration under its short name: the encoder that writes a
 * resource to a file. Its methods are declared in app.dispatch2.w_2, which DbMigration implements
 * too.
 */
public interface d_2 {
}
