package e8;

import java.io.EOFException;

/**
 * Thrown when a read finds the stream already at its end.
 */
public class k_2 extends EOFException {
}
