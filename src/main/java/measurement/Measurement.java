/*
 * Holds one measured value as a public double field.
 */
package measurement;

public class Measurement {
    public double value;
}
