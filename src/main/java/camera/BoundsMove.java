package camera;

public class BoundsMove {
}
