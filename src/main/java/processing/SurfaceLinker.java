package processing;

public class SurfaceLinker {
}
