package app.tasks;

/** Builds a periodic request. */
public class k0_2 extends s0 {
    public k0_2(Class<?> workerClass) {
        super(workerClass);
    }

    @Override
    protected Object build() {
        return new l0_2(id, b, tags);
    }
}
