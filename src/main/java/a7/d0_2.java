package a7;

/** Builds a one-time request (app.tasks.d0_2 under its other short name). */
public class d0_2 extends s0 {
    public d0_2(Class<?> workerClass) {
        super(workerClass);
    }

    @Override
    protected Object build() {
        return new e0_2(id, b, tags);
    }
}
