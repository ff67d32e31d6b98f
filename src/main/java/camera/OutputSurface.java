package camera;

public class OutputSurface {
}
