package camera;

public class SurfaceFuture {
}
