package app.poi3;

/**
 * Whether a place is open on a day, as cached per day in Poi.attributes.
 */
public final class OpenResult {

    public final boolean open;

    public OpenResult(boolean open) {
        this.open = open;
    }
}
