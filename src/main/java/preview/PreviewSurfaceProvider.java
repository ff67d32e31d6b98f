package preview;

public class PreviewSurfaceProvider {
}
