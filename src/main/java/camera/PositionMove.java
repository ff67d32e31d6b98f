package camera;

public class PositionMove {
}
