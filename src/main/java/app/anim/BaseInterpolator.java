package app.anim;

public class BaseInterpolator {
    public BaseInterpolator(int arg0) {
    }
}
