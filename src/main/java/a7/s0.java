package a7;

import j7.r_2;

/** The request builder of app.tasks.s0 under its other short name; its spec is a j7.r_2. */
public abstract class s0 extends app.tasks.s0 {
    protected s0(Class<?> workerClass) {
        super(workerClass);
    }

    @Override
    protected app.dispatch.r_2 newSpec(String id, String workerClassName) {
        return new r_2(id, workerClassName);
    }
}
