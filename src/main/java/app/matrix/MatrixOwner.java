/*
 * An empty class with no fields or methods.
 */
package app.matrix;

public class MatrixOwner {
}
