/*
 * Holds a visit id and an accommodation flag, which start at 0 and false.
 */
package bundles;

public class AttractionBundle {
    public boolean isAccommodation;
    public int visitId;

    public AttractionBundle() {
    }
}
