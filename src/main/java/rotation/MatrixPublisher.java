package rotation;

import geometry.Rotation;

import registry.ArRegistry;

/**
 * Hands the latest device rotation to the augmented-reality view.
 */
public final class MatrixPublisher {

    private MatrixPublisher() {
    }

    public static void publish(RotationMatrix matrix) {
        Rotation copy = new Rotation();
        copy.set(matrix);
        synchronized (ArRegistry.lock) {
            ArRegistry.rotation = copy;
        }
    }
}
