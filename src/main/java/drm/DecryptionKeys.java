package drm;

/**
 * Makes the digest that keys are hashed with.
 */
public interface DecryptionKeys {
    Object createDigest();
}
