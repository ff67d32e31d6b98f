package drm;

public class DrmSessionError {
}
