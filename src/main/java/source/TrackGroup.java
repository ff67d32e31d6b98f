/*
 * Holds only a public int length that any holder sets directly.
 */
package source;

public class TrackGroup {
    public int length;
}
