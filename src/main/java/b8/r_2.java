package b8;

/**
 * A delay in milliseconds, held by the no-argument form of app.guide.store.DbMigration.
 */
public class r_2 {
    public final long a;

    public r_2(long delayMillis) {
        this.a = delayMillis;
    }
}
