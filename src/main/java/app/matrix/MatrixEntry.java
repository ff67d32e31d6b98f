/*
 * Holds a float array in a public field, null until set.
 */
package app.matrix;

public class MatrixEntry {
    public float[] values;

    public MatrixEntry() {
    }
}
