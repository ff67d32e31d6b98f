package mapstate;

public class CameraState {
}
