/*
 * Pairs a text label with an integer rank and has no methods.
 */
package ranking;

public class RankedItem {
    public String label;
    public int rank;
}
