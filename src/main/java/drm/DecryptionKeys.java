package drm;

public interface DecryptionKeys {
}
