package app.matrix;

public class MatrixEntry {
    public Object values;

    public MatrixEntry() {
    }
}
