package app.dispatch;

/**
 * The spec of a unit of work: its id and worker class, its input (e), initial delay (g),
 * interval (h), flex (i) and constraints (j).
 */
public class r_2 {
    /** Maps the rows of a spec query to their work info. */
    public static Object y;

    public final String id;
    public final String workerClassName;
    public Object e;
    public long g;
    public long h;
    public long i;
    public Object j;

    public r_2(String id, String workerClassName) {
        this.id = id;
        this.workerClassName = workerClassName;
    }
}
