package motion;

public interface MotionTransitionListener {
}
