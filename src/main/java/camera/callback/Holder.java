package camera.callback;

public class Holder {
}
