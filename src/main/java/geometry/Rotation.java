/*
 * Stores a 3x3 matrix in a flat row-major array that Transform.rotate reads.
 */
package geometry;

/**
 * A 3x3 rotation, row by row.
 */
public class Rotation {

    /**
     * Starts as the identity; entry (row, column) sits at row * 3 + column, so values[5] is row 1,
     * column 2.
     */
    public final float[] values = {1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f};

    public void set(float m00, float m01, float m02, float m10, float m11, float m12, float m20, float m21, float m22) {
        values[0] = m00; values[1] = m01; values[2] = m02;
        values[3] = m10; values[4] = m11; values[5] = m12;
        values[6] = m20; values[7] = m21; values[8] = m22;
    }

    public void set(Rotation other) {
        System.arraycopy(other.values, 0, values, 0, 9);
    }
}
