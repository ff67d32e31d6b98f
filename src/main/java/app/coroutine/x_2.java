package app.coroutine;

public class x_2 {

    public x_2() {
    }

    public void M(int a0, String a1) {
    }

    public static app.coroutine.x_2 g(int a0, String a1) {
        return null;
    }
}
