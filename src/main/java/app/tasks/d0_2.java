package app.tasks;

/** Builds a one-time request. */
public class d0_2 extends s0 {
    public d0_2(Class<?> workerClass) {
        super(workerClass);
    }

    @Override
    protected Object build() {
        return new e0_2(id, b, tags);
    }
}
