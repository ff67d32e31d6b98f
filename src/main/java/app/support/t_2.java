package app.support;

public class t_2 {

    public t_2(app.support.y_2 a0, app.support.x_2 a1, int a2) {
    }
}
