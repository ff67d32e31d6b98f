/*
 * A plain holder for one autocomplete suggestion; toString returns the primary text, so
 * primaryText must be set first.
 */
package places;

import androidx.annotation.NonNull;

/*
 * Data Model
 */

public final class Prediction {

    public String placeId;
    public String primaryText;
    public String secondaryText;

    @NonNull
    @Override
    public final String toString() {
        return primaryText.toString();
    }
}
