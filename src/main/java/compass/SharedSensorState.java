package compass;

public class SharedSensorState {
}
