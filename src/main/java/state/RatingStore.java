/*
 * Two public fields, a float fraction and an int position, with no range checks.
 */
package state;

public class RatingStore {
    public float fraction;
    public int position;
}
