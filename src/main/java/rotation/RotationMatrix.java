package rotation;

import geometry.Rotation;

/**
 * A 3x3 rotation matrix that the compass builds from the device sensors.
 */
public class RotationMatrix extends Rotation {

    /** this = this x other. */
    public void multiply(RotationMatrix other) {
        float[] a = values.clone();
        float[] b = other.values;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                values[row * 3 + col] = a[row * 3] * b[col] + a[row * 3 + 1] * b[3 + col] + a[row * 3 + 2] * b[6 + col];
            }
        }
    }

    /** Inverts the matrix in place; a singular matrix is left as it is. */
    public void invert() {
        float[] m = values;
        float c00 = m[4] * m[8] - m[5] * m[7];
        float c01 = m[5] * m[6] - m[3] * m[8];
        float c02 = m[3] * m[7] - m[4] * m[6];
        float det = m[0] * c00 + m[1] * c01 + m[2] * c02;
        if (det == 0f) {
            return;
        }
        float inv = 1f / det;
        float[] r = {
                c00 * inv, (m[2] * m[7] - m[1] * m[8]) * inv, (m[1] * m[5] - m[2] * m[4]) * inv,
                c01 * inv, (m[0] * m[8] - m[2] * m[6]) * inv, (m[2] * m[3] - m[0] * m[5]) * inv,
                c02 * inv, (m[1] * m[6] - m[0] * m[7]) * inv, (m[0] * m[4] - m[1] * m[3]) * inv};
        System.arraycopy(r, 0, m, 0, 9);
    }
}
