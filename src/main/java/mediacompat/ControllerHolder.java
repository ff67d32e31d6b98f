package mediacompat;

public class ControllerHolder {
}
