package app.glprocessing;

public class GlSurfaceProcessor {
}
