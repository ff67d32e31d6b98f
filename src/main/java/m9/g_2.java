package m9;

public interface g_2 {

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
