package camera;

public interface ZoomImpl {
}
