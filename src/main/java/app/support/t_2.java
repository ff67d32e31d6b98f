package app.support;

/** Completes future with controller, on the controller's looper. */
public class t_2 implements Runnable {
    private final app.support.y_2 future;
    private final app.support.x_2 controller;

    public t_2(app.support.y_2 a0, app.support.x_2 a1, int a2) {
        this.future = a0;
        this.controller = a1;
    }

    @Override
    public void run() {
        future.a(controller);
    }
}
