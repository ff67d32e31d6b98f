package app.anim;

public class BaseInterpolator {
}
