package processing;

public class SurfaceReleaseCallback {
}
