package motion;

public interface MotionProgressListener {

}
