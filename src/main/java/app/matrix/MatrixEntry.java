package app.matrix;

public class MatrixEntry {
}
