package l0;

/**
 * Work run once a future of the app.guide.store.DbMigration callbacks has succeeded.
 */
public interface f_2 extends Runnable {
}
