package z1;

/**
 * androidx.core.util.Consumer under its short name: accepts each value handed to
 * app.guide.store.DbMigration's v.
 */
public interface a_2 extends androidx.core.util.Consumer<Object> {
}
