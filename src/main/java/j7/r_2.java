package j7;

/** A work spec (app.dispatch.r_2 under its other short name). */
public class r_2 extends app.dispatch.r_2 {
    public r_2(String id, String workerClassName) {
        super(id, workerClassName);
    }
}
