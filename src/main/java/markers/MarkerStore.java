package markers;

import java.util.ArrayList;

/**
 * The markers of the points of interest around the user, for the augmented-reality view.
 */
public final class MarkerStore {

    public static final ArrayList markers = new ArrayList();

    private MarkerStore() {
    }
}
