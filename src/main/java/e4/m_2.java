package e4;

public interface m_2 {

    /** The tracks of the group, one per track index, with their support. */
    com.google.common.collect.ImmutableList<?> a(int rendererIndex, k3.f1_2 group, int[] support);

    default void accept(Object a0) {
    }

    default Object apply_2(Object a0) {
        return null;
    }

    default void b(app.support.j1_2 a0) {
    }

    default Object execute() {
        return null;
    }

    default void f(c0.j_2 a0) {
    }

    default void invoke(Object a0) {
    }
}
