package a2;

/**
 * One of the roles of app.guide.store.DbMigration under its short name: the reader of an image
 * header's bytes. Its methods are declared in app.dispatch2.w_2, which DbMigration implements too.
 */
public interface h_2 {
}
