package drm;

public class UnsupportedDrmException {
}
