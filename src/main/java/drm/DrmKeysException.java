package drm;

public class DrmKeysException {
}
