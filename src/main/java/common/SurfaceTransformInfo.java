package common;

public class SurfaceTransformInfo {
}
